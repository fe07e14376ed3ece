package jp.lorlevik.fluctsdk.ads;

public interface AdProvider {
}
