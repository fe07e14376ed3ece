// stand-in for the Five SDK (com.five_corp.ad.FiveAdBounce): the bounce ad view of the SDK's public root.
package com.five_corp.ad;

public class FiveAdBounce {
}
