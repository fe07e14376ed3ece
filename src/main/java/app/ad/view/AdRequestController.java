/*
 * Drives the network side of the ad cache: it builds request and beacon URLs through the JSON
 * transport, sends them with the HTTP client, and turns responses into error codes or parsed data.
 * Beacons and cache syncs are wrapped as PendingRequest tasks and handed to one of two worker
 * queues; each task's checkCompleted returns true only after a 200 response or a finished sync. Ad
 * loads instead run on a fresh thread and report to a Trackable callback. The sync task applies
 * server actions to the resource store, purges orphaned local files once per controller through
 * the shared enabled flag, and records failures in the shared error holder.
 */
package app.ad.view;

import adcache.AdConfigSnapshot;
import adcache.AdReadiness;
import adcache.CreativeSlot;
import adcache.AdFileStore;
import adcache.DetailedError2;

import app.ad.state.EligibilityChecker;
import app.ad.state.ErrorCode;
import app.ads.display.Trackable;
import app.cache.errors.DetailedException;
import app.ads.image.Loader;
import app.ad.model.AdCreative;
import app.ad.model.PlaybackAction;

import beacon.AdBeaconData;

import data.FileIoCallback;

import ad.cache.CacheSelector;
import ad.cache.ClickUrlBuilder;
import ad.cache.JsonTransport;
import ad.cache.SafeTask;

import app.net.HttpClient;
import app.net.HttpResult;

import result.CacheResult;
import app.Diagnostics;
import tracking.ViewTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;

public class AdRequestController implements ClickUrlBuilder {
    public final static String TAG = AdRequestController.class.toString();

    private final JsonTransport requestBuilder;
    private final AdFileStore parser;
    private final ResourceCacheManager store;
    private final EligibilityChecker validator;
    private final HttpClient httpClient;
    /**
     * Starts true and is set to false after the first successful sync round purges orphaned files;
     * later rounds preload the first loadable key instead. It lives on the controller, so every
     * sync task this controller enqueues shares it.
     */
    private boolean enabled = true;
    /**
     * Sync tasks, error beacons and ad beacons all go to requestQueue; only VAST beacons use
     * beaconQueue.
     */
    private final WorkerPool requestQueue;
    private final WorkerPool beaconQueue;
    private final CacheSelector cacheManager;
    /**
     * Holds the error code of the latest failed sync round; a later successful round does not
     * clear it.
     */
    private final AtomicReference errorHolder;
    private final ViewTracker clock;

    public AdRequestController(JsonTransport requestBuilder, AdFileStore parser, ResourceCacheManager store, EligibilityChecker validator, HttpClient httpClient, WorkerPool requestQueue, WorkerPool beaconQueue, CacheSelector cacheManager, AtomicReference errorHolder, ViewTracker clock) {
        this.requestBuilder = requestBuilder;
        this.parser = parser;
        this.store = store;
        this.validator = validator;
        this.httpClient = httpClient;
        this.requestQueue = requestQueue;
        this.beaconQueue = beaconQueue;
        this.cacheManager = cacheManager;
        this.errorHolder = errorHolder;
        this.clock = clock;
    }

    /**
     * The click URL of a click beacon, built by the request builder.
     */
    @Override
    public String buildUrl(beacon.AdRequest2 clickEvent) {
        return requestBuilder.buildClickUrl(clickEvent);
    }

    /**
     * Only enqueues a cache sync task; the network work runs later inside that task's
     * checkCompleted.
     */
    public void requestAds() {
        // create task
        AdRequest2 task = new AdRequest2();

        // enqueue task
        requestQueue.enqueue(task);
    }

    public void sendErrorBeacon(
            adcache.AdRequest2 request,
            DetailedError2 error,
            CreativeSlot slot,
            Boolean stateIsCached,
            int attemptNumber
    )
    {
        // create task
        PendingRequest beacon = new PendingRequest(PendingRequest.RequestType.ErrorBeaconRequest, 0, 0) {
            // The URL is built inside checkCompleted from the captured request, error, slot, cache
            // flag and attempt number, so it is rebuilt on every call.
            @Override
            public boolean checkCompleted () {
                // build error URL
                String url = requestBuilder.buildErrorBeacon(
                        request,
                        error,
                        slot,
                        stateIsCached,
                        attemptNumber
                );

                // send error beacon
                HttpResult result = httpClient.request(url, "POST", error.describe());
                // A transport failure and a non-200 status both return false; only an exact 200
                // counts as delivered, so 201 or 204 also give false.
                if (!result.success) {
                    return false;
                }

                // check status code
                return (result.statusCode == 200);
            }
        };

        // enqueue task
        requestQueue.enqueue(beacon);
    }

    public void loadAds (
            adcache.AdRequest2 request,
            List<AdReadiness> adsToRequest,
            Trackable callback
    )
    {
        // Runs on its own new thread rather than on a worker queue, so every call starts a thread
        // and the callback is invoked from that thread. The request is flagged initialized before
        // its URL is built.
        new Thread(new SafeTask() {
            @Override
            public void execute () {
                // mark request as initialized
                request.initialized = true;

                // build URL
                String url = requestBuilder.buildLoadRequest(request, adsToRequest);

                // send request to server
                HttpResult result = httpClient.get(url);

                // handle network errors
                if (!result.success) {
                    callback.onError(ErrorCode.NETWORK_CONNECTION_ERROR);
                    return;
                }

                // handle application authentication errors
                if (result.statusCode == 403) {
                    // 403 is tested before the general 4xx range so that it maps to BAD_APP_ID;
                    // for example, 404 gives 404 / 100 == 4 and so NETWORK_CLIENT_ERROR.
                    callback.onError(ErrorCode.BAD_APP_ID);
                    return;
                }

                // handle server errors (codes 500)
                if (result.statusCode / 100 == 5) {
                    // Integer division buckets the status, so 503 / 100 == 5. Codes outside 4xx
                    // and 5xx, such as 200 or 302, fall through to body handling.
                    callback.onError(ErrorCode.NETWORK_SERVER_ERROR);
                    return;
                }

                // handle client errors (codes 400)
                if (result.statusCode / 100 == 4) {
                    callback.onError(ErrorCode.NETWORK_CLIENT_ERROR);
                    return;
                }

                // check result
                String body = result.getBodyText();
                // A missing body counts as a malformed response, while an empty body means the
                // server had no ads.
                if (body == null) {
                    callback.onError(ErrorCode.NETWORK_RESPONSE_ERROR);
                    return;
                }
                if (body.isEmpty()) { // no ads returned
                    callback.onError(ErrorCode.NO_FILL);
                    return;
                }

                // parse result
                try {
                    // JSON syntax errors map to NETWORK_RESPONSE_ERROR, while a DetailedException
                    // thrown by the parser forwards its own code to the callback.
                    callback.onLoadResult(parser.parse(body));
                } catch (JSONException exc) {
                    callback.onError(ErrorCode.NETWORK_RESPONSE_ERROR);
                } catch (DetailedException exc) {
                    callback.onError(exc.code);
                }
            }
        }).start();
    }

    public void sendAdBeacon (AdBeaconData beaconRequest) {
        // create task
        AdBeaconRequest task = new AdBeaconRequest(beaconRequest);

        // enqueue task
        requestQueue.enqueue(task);
    }

    /**
     * VAST beacons arrive with a ready URL and are sent as they are, on the separate beaconQueue.
     */
    public void sendVastBeacon (String url) {
        // create task
        VastBeaconRequest task = new VastBeaconRequest(url);

        // enqueue task
        beaconQueue.enqueue(task);
    }

    /**
     * Base for GET beacons: subclasses supply only the URL, which is fetched when checkCompleted
     * runs, and completion requires a successful transport and a status of exactly 200.
     */
    private abstract class BeaconRequest extends PendingRequest {
        final Runnable onSuccess = null; // callback to run on success

        BeaconRequest (RequestType type) {
            super(type, 0, 0);
        }

        public abstract String buildUrl();

        @Override
        public boolean checkCompleted () {
            // send beacon
            HttpResult result = httpClient.get(buildUrl());

            // handle network errors
            if (!result.success) {
                return false;
            }

            // check status code
            if (result.statusCode != 200) {
                return false;
            }

            // run success callback
            if (onSuccess != null) {
                onSuccess.run();
            }

            // operation succeeded
            return true;
        }
    }

    private class AdBeaconRequest extends BeaconRequest {
        private final AdBeaconData params;

        AdBeaconRequest (AdBeaconData params) {
            super(RequestType.AdBeaconRequest);
            this.params = params;
        }

        @Override
        public String buildUrl () {
            // The URL is rebuilt from the beacon data on every checkCompleted call.
            return requestBuilder.buildAdBeacon(params);
        }
    }

    private class VastBeaconRequest extends BeaconRequest {
        private final String url;

        VastBeaconRequest (String url) {
            super(RequestType.VastBeaconRequest);
            this.url = url;
        }

        @Override
        public String buildUrl () {
            return url;
        }
    }

    /**
     * Cache sync task: it reports the active ids, applies the returned configuration to the store,
     * and tries at most two rounds.
     */
    private class AdRequest2 extends PendingRequest {
        public AdRequest2 () {
            super(RequestType.AdRequest);
        }

        @Override
        public boolean checkCompleted() {
            // run the sync at most twice
            for (int i = 0; i < 2; i++) {
                // build URL for request
                String url = requestBuilder.buildCacheCheck(store.getActiveIds());

                // send request
                HttpResult result2 = httpClient.get(url);
                // handle errors
                CacheResult result;
                // Same status mapping as loadAds, but each outcome is wrapped in a CacheResult
                // instead of going to a callback, so the loop can decide whether to retry.
                if (!result2.success) {
                    result = CacheResult.fromErrorCode(ErrorCode.NETWORK_CONNECTION_ERROR);
                } else if (result2.statusCode == 403) {
                    result = CacheResult.fromErrorCode(ErrorCode.BAD_APP_ID);
                } else if (result2.statusCode / 100 == 5) {
                    result = CacheResult.fromErrorCode(ErrorCode.NETWORK_SERVER_ERROR);
                } else if (result2.statusCode / 100 == 4) {
                    result = CacheResult.fromErrorCode(ErrorCode.NETWORK_CLIENT_ERROR);
                } else {
                    String body = result2.getBodyText();
                    if (body == null) {
                        result = CacheResult.fromErrorCode(ErrorCode.NETWORK_RESPONSE_ERROR);
                    } else {
                        if (body.isEmpty()) { // no ads returned
                            result = CacheResult.fromErrorCode(ErrorCode.NO_FILL);
                        } else {
                            // parse result body
                            try {
                                // On a parse failure the exception is kept as the cause inside
                                // DetailedError2.
                                result = CacheResult.success(parser.parseConfig(body));
                            } catch (JSONException exc) {
                                result = CacheResult.failure(new DetailedError2(ErrorCode.NETWORK_RESPONSE_ERROR, exc));
                            } catch (DetailedException exc) {
                                result = CacheResult.failure(new DetailedError2(exc.code, exc));
                            }
                        }
                    }
                }

                // check for errors
                if (!result.ok) {
                    // no other operations necessary.
                    // error is stored below.
                } else {
                    // handle server-provided configuration changes:
                    // (1) build maps of server actions
                    Map<FileIoCallback, Long> timestamps = new HashMap<>();  // next playable timestamps by id
                    List<FileIoCallback> deletes = new ArrayList<>();        // ids to delete
                    Map<FileIoCallback, Long> shownlist = new HashMap<>();   // last shown entries
                    List<AdCreative> deserializedAds = new ArrayList<>();
                    AdConfigSnapshot config = (AdConfigSnapshot) result.value;

                    // (1.1) timestamps and deletes are both generated from slots, if present
                    if (config.slots != null) {
                        // Only SET_NEXT_PLAYABLE_TIMESTAMP_MS and DELETE actions are used and
                        // other types are ignored. A repeated payload keeps its last timestamp,
                        // while the delete list may hold duplicates.
                        for (PlaybackAction action : (List<PlaybackAction>) config.slots) {
                            if (action.type == PlaybackAction.ActionType.SET_NEXT_PLAYABLE_TIMESTAMP_MS) {
                                timestamps.put(action.payload, action.timestampMs);
                            } else if (action.type == PlaybackAction.ActionType.DELETE) {
                                deletes.add(action.payload);
                            }
                        }
                    }

                    // (1.2) shownlist is copied, if present
                    if (config.lastShown != null) {
                        for (Map.Entry<FileIoCallback, Long> e : ((Map<FileIoCallback, Long>) config.lastShown).entrySet()) {
                            shownlist.put(e.getKey(), e.getValue());
                        }
                    }

                    // (2) current time for the displayability checks
                    long currentTimeMillis = clock.currentTime();
                    boolean hasNext = false;

                    // (3) keep only the creatives that are displayable now
                    if (config.creatives != null) {
                        // All creatives are checked against the same instant. If any fails,
                        // hasNext becomes true: for example, three creatives with one not
                        // displayable keep two and trigger another round.
                        for (AdCreative evergreen : (List<AdCreative>) config.creatives) {
                            if (!validator.isAdDisplayable(evergreen, currentTimeMillis)) {
                                hasNext = true;
                                continue;
                            }
                            deserializedAds.add(evergreen);
                        }
                    }

                    // (4) apply the update to the store
                    CacheResult result3 = store.applyUpdate(deserializedAds, deletes, timestamps, shownlist, config.config);
                    // check for local errors
                    if (!result3.ok) {
                        // A local store failure replaces the server result, so the round counts as
                        // failed and its code goes to errorHolder.
                        result = CacheResult.failure(result3.error);
                    } else {
                        // Only the first successful round in the controller's life purges; every
                        // later round preloads instead.
                        if (enabled) {
                            // collect the active ids
                            Collection<String> adIds = cacheManager.cacheStore.getLocalFileNames();

                            // A local file counts as orphaned when no alive registry entry has its
                            // key; for example, files {a, b, c} with alive keys {a} give {b, c}.
                            Collection<Loader> newlist = cacheManager.cacheRegistry.collectAliveEntries();
                            Set<String> ids = new HashSet<>();

                            for (Loader creative : newlist) {
                                ids.add(creative.key);
                            }

                            // active ids that have no registry entry
                            Set<String> invalidIds = new HashSet<>();
                            for (String adId : adIds) {
                                if (!ids.contains(adId)) {
                                    invalidIds.add(adId);
                                }
                            }

                            // delete invalid ad ids
                            boolean success = true;
                            // Each orphan is first removed from the local store and then deleted
                            // with a marker through the fetcher. The first failed delete stops the
                            // loop and suppresses the purge report, but files already removed stay
                            // removed.
                            for (String adId : invalidIds) {
                                // attempt to delete ad
                                cacheManager.cacheStore.removeLocalFile(adId);

                                // handle failure
                                if (!cacheManager.fetcher.deleteWithMarker(adId).ok) {
                                    success = false;
                                    break;
                                }
                            }
                            // check for failure
                            if (success) {
                                // Also reported when there was nothing to purge, because success
                                // starts as true.
                                Diagnostics.onCachePurged();
                            }
                            // Cleared even when a delete failed, so the purge is not attempted
                            // again.
                            enabled = false;
                        } else {
                            // cache the first available ad
                            cacheManager.loadFirstSuccessful(store.getAllKeys());
                        }

                        // The success value carries hasNext, which is read back below as a Boolean
                        // to choose between another round and returning true.
                        result = CacheResult.success(hasNext);
                    }
                }

                // if we successfully completed, check whether another round is needed
                if (result.ok) {
                    boolean hasNext = (Boolean) result.value;

                    // a creative was rejected locally: sync again
                    if (hasNext) {
                        continue;
                    }

                    // return success
                    return true;
                } else {
                    // save error
                    errorHolder.set(result.error.code);
                }
            }

            // return failure
            return false;
        }
    }
}
