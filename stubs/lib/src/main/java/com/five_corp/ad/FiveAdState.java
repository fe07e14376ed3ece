// stand-in for the Five SDK (com.five_corp.ad.FiveAdState): the load state of one ad.
package com.five_corp.ad;

public enum FiveAdState {
    NOT_LOADED,
    LOADING,
    LOADED,
    CLOSED,
    ERROR
}
