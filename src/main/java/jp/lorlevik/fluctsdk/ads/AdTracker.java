package jp.lorlevik.fluctsdk.ads;

interface AdTracker {
}
