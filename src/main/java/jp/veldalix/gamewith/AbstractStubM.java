/*
 * Empty abstract class that declares no fields, methods or constructors.
 */
package jp.veldalix.gamewith;

public abstract class AbstractStubM {
  
}
