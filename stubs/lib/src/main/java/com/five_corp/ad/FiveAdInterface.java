// stand-in for the Five SDK (com.five_corp.ad.FiveAdInterface): the public ad object handed back to listeners.
package com.five_corp.ad;

public interface FiveAdInterface {
}
