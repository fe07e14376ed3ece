package app.ad.view;

/**
 * Screen size source for the ad views. DeviceInfoProvider is the implementation; callers that need
 * more (orientation, image size, network) cast to it.
 */
public interface AdContent {

    int getScreenWidth();

    int getScreenHeight();
}
