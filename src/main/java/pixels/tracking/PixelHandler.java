/*
 * Fires tracking-pixel URLs for PixelEvent objects that arrive as Message.obj on the handler's
 * Looper. handleMessage sends once for codes 0 to 6; for code 7 it sends and then queues the next
 * code 7 tick for the same event. Before each send, expandMacros rewrites every {@name} token from
 * the provider's player, the constructor's ids and clock values. The result goes to the
 * PixelSender with success and error callbacks.
 */
package pixels.tracking;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import one.video.pixels.PlayerProvider;
import one.video.pixels.model.PixelParam;
import one.video.player.OneVideoPlayer;

import senders.PixelSender;

import events.ParamsPixelEvent;
import events.PixelEvent;

import videosource.VideoSource;

public class PixelHandler extends Handler {
    public static final Pattern macroPattern = Pattern.compile("\\{@(\\w+)\\}");
    public final String adUuid;
    public final String androidId;
    public final String appId;
    public final Random random = new Random();
    public final PixelSender sender;
    public PlayerProvider provider;

    public static void logSuccess(PixelEvent pixelEvent, String str, String str2) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("success processing Simple pixel url: ");
        stringBuilder.append(pixelEvent);
        stringBuilder.append(", url: ");
        stringBuilder.append(str);
        stringBuilder.append(", response: ");
        stringBuilder.append(str2);
    }

    private void onSendError(PixelEvent pixelEvent, Throwable th) {
        logError(pixelEvent, th);
    }

    public final String replaceAdUuid(String str) {
        String str2 = "00000000-0000-0000-0000-000000000000";
        // TextUtils.isEmpty is true for null and for an empty string, and either case falls back
        // to the fixed all-zero UUID literal.
        if (!TextUtils.isEmpty(this.adUuid)) {
            str2 = this.adUuid;
        }
        return str.replace("{@andr_ad_uuid}", str2);
    }

    public final String expandMacros(String str, long j) {
        try {
            // The matcher scans the original text while str is rewritten. Since String.replace
            // swaps every occurrence, a second {@rnd64} is already gone when its match comes up,
            // so all copies of a macro in one URL get the same value.
            Matcher matcher = macroPattern.matcher(str);
            while (matcher.find()) {
                int groupCount = matcher.groupCount();
                for (int i = 1; i <= groupCount; i++) {
                    String group = matcher.group(i);
                    switch (group) {
                        case "rnd64":
                            str = replaceRandom(str);
                            break;
                        case "fts_fake_sec":
                            str = replaceFakeSeconds(str, j);
                            break;
                        case "utc_sec":
                            str = replaceUtcSec(str);
                            break;
                        case "dev_t":
                            str = replaceDevT(str);
                            break;
                        case "andr_ad_uuid":
                            str = replaceAdUuid(str);
                            break;
                        case "andr_id":
                            str = replaceAndroidId(str);
                            break;
                        case "app_id":
                            str = replaceAppId(str);
                            break;
                        case "geo":
                            str = replaceGeo(str);
                            break;
                        case "plt":
                            str = replacePlatform(str);
                            break;
                        case "url":
                            str = replaceUrl(str);
                            break;
                        default:
                            // Unknown macros are removed
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("{@");
                            stringBuilder.append(group);
                            stringBuilder.append("}");
                            str = str.replace(stringBuilder.toString(), "");
                            break;
                    }
                }
            }
        } catch (PatternSyntaxException e) {
            Log.e("StatHandler", "", e);
        }
        // A token whose replacer leaves it in place, such as {@url} or {@fts_fake_sec} when there
        // is no player, stays in the returned URL.
        return str;
    }

    /**
     * The three strings are stored as androidId, appId and adUuid in that order; PixelTracker
     * passes the package name as appId.
     */
    public PixelHandler(Looper looper, PixelSender pixelSender, PlayerProvider playerProvider, String str, String str2, String str3) {
        super(looper);
        this.sender = pixelSender;
        this.provider = playerProvider;
        this.androidId = str;
        this.appId = str2;
        this.adUuid = str3;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Codes 0 to 6 share the one-shot path, 7 is the periodic tick, and other codes are
        // dropped.
        switch (message.what) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                handleEvent(message);
                return;
            case 7:
                handlePeriodic(message);
                return;
            default:
                return;
        }
    }

    public final void handleEvent(Message message) {
        PixelEvent pixelEvent = (PixelEvent) message.obj;
        long j = message.getData().getLong("position");
        // Another code 6 message still queued for the same event object suppresses this send;
        // hasMessages matches obj by identity.
        if (!hasMessages(6, message.obj)) {
            sendPixels(pixelEvent, j);
        }
    }

    // Sends the pixel if playing (or allowed while paused) and schedules the next tick
    public final void handlePeriodic(Message message) {
        Object obj = message.obj;
        PixelEvent pixelEvent = (PixelEvent) obj;
        // If another tick for the same event object is already queued, this one neither sends nor
        // reschedules, so two chains for one event collapse into one.
        if (!hasMessages(7, obj)) {
            PixelParam sendOnPause;
            PixelParam pixelParam;
            if (pixelEvent instanceof ParamsPixelEvent) {
                sendOnPause = ((ParamsPixelEvent) pixelEvent).getParam("sendOnPause");
            } else {
                sendOnPause = null;
            }
            OneVideoPlayer player = this.provider.getPlayer();
            boolean z = player != null && player.isPlaying();
            boolean sendWhilePaused = sendOnPause != null && sendOnPause.getBooleanValue();
            // Without a player, the position carried by the message is used, and it is passed on
            // unchanged to the next tick.
            long currentPosition = player != null ? player.getCurrentPosition() : message.getData().getLong("position");
            if (z || sendWhilePaused) {
                sendPixels(pixelEvent, currentPosition);
            }
            if (pixelEvent instanceof ParamsPixelEvent) {
                pixelParam = ((ParamsPixelEvent) pixelEvent).getParam("interval");
            } else {
                pixelParam = null;
            }
            // The interval is in seconds: 5 gives a 5000 ms delay, while a missing interval gives
            // 0 and the next tick is queued at once.
            int intValueOrDefault = pixelParam != null ? pixelParam.getIntValueOrDefault(0) : 0;
            Message next = new Message();
            next.what = 7;
            Bundle bundle = new Bundle();
            bundle.putLong("position", currentPosition);
            next.obj = pixelEvent;
            next.setData(bundle);
            // The next tick is queued whether or not a pixel was sent, so pausing does not end the
            // chain.
            sendMessageDelayed(next, (long) (intValueOrDefault * 1000));
        }
    }

    public final void sendPixels(PixelEvent pixelEvent, long j) {
        for (String str : pixelEvent.getUrls()) {
            // Each URL is expanded on its own, so {@rnd64} takes a fresh value for each URL.
            String expandMacros = expandMacros(str, j);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Send pixel: ");
            stringBuilder.append(pixelEvent.getType());
            stringBuilder.append(" ");
            stringBuilder.append(expandMacros);
            // The success callback receives the URL template from before expansion, and failures
            // go to logError.
            this.sender.send(expandMacros, response -> logSuccess(pixelEvent, str, response), th -> onSendError(pixelEvent, th));
        }
    }

    public final String replaceAndroidId(String str) {
        // androidId must be non-null here, because String.replace throws NullPointerException for
        // a null replacement and expandMacros catches only PatternSyntaxException.
        return str.replace("{@andr_id}", this.androidId);
    }

    public final String replaceAppId(String str) {
        return str.replace("{@app_id}", this.appId);
    }

    public final String replaceDevT(String str) {
        return str.replace("{@dev_t}", "3");
    }

    public final String replaceFakeSeconds(String str, long j) {
        OneVideoPlayer player = this.provider.getPlayer();
        if (player == null) {
            return str;
        }
        long currentTimeMillis;
        // The stream counts as live only when a media source is present. The three cases below are
        // live with a known window start, live without one, and not live.
        boolean z = player.getCurrentMediaSource() != null && player.isLive();
        long windowStart = player.getWindowStartTime();
        StringBuilder stringBuilder;
        // -9223372036854775807L marks an unset time
        if (z && windowStart != -9223372036854775807L) {
            // The window start plus the position j, both in milliseconds, divided by 1000: a
            // windowStart of 50,000 and a j of 2,500 give 52,500, written as "52".
            currentTimeMillis = windowStart + j;
            stringBuilder = new StringBuilder();
            stringBuilder.append("");
            stringBuilder.append(currentTimeMillis / 1000);
            return str.replace("{@fts_fake_sec}", stringBuilder.toString());
        } else if (z) {
            // Now minus a random 10,000 to 29,999 ms, since nextInt(20000) returns 0 to 19,999.
            currentTimeMillis = System.currentTimeMillis() - (10000 + ((long) this.random.nextInt(20000)));
        } else {
            // When not live, the position itself becomes seconds; for example, j = 95,400 gives
            // "95".
            currentTimeMillis = j;
        }
        stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(currentTimeMillis / 1000);
        return str.replace("{@fts_fake_sec}", stringBuilder.toString());
    }

    public final String replaceGeo(String str) {
        return str.replace("{@geo}", "");
    }

    public final String replacePlatform(String str) {
        return str.replace("{@plt}", "app");
    }

    public final String replaceRandom(String str) {
        return str.replace("{@rnd64}", String.valueOf(this.random.nextLong()));
    }

    public final String replaceUrl(String str) {
        OneVideoPlayer player = this.provider.getPlayer();
        String str2 = "UTF-8";
        String str3 = "";
        if (player == null) {
            return str;
        }
        VideoSource source = player.getCurrentMediaSource();
        String url = source != null ? source.getUri().toString() : null;
        if (url != null) {
            try {
                // URLEncoder uses form encoding, so a space becomes "+" and "/" becomes "%2F".
                // UTF-8 is always supported, so the catch only satisfies the checked exception.
                url = URLEncoder.encode(url, str2);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                url = str3;
            }
        } else {
            url = str3;
        }
        return str.replace("{@url}", url);
    }

    public final String replaceUtcSec(String str) {
        return str.replace("{@utc_sec}", String.valueOf(System.currentTimeMillis() / 1000));
    }

    public final void logError(PixelEvent pixelEvent, Throwable th) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("error processing pixel: ");
        stringBuilder.append(pixelEvent);
        stringBuilder.append(" error: ");
        stringBuilder.append(th);
        Log.e("StatHandler", stringBuilder.toString());
    }
}
