/*
 * Caches decoded effect images and effect info objects for each effect id, in two static
 * hashtables keyed by the id's decimal string. loadImage fills a missing image from the local
 * store, then from a bundled resource, then by asking the game service. The last two steps are
 * limited per id by the holder's lastRequestTime, so they run at most once in any ten-second
 * window. storeImage receives image bytes for an id, and an empty payload only restarts that wait.
 * getEffectInfo returns a cached placeholder and asks the service for its data only the first time
 * an id is seen.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Cache for effect images and effect info. A missing image is looked up again
 * at most every 10 seconds.
 */
public final class EffectCache {
    private static int[] constants;
    public static Hashtable imageCache = new Hashtable();
    public static Hashtable effectInfoCache = new Hashtable();

    static {
        initConstants();
    }

    public static void storeImage(short id, byte[] data) {
        try {
            String key = String.valueOf(id);
            EffectImage holder = (EffectImage) imageCache.get(key);

            if (isNull(holder)) {
                holder = new EffectImage();
            }

            // The holder is cached before decoding, so null data or a failed decode still leaves
            // an entry for the id.
            imageCache.put(key, holder);

            // An empty payload only stamps the time, so loadImage waits more than ten seconds
            // before trying the resource or the service again.
            if (isNonPositive(data.length)) {
                holder.lastRequestTime = (int) (System.currentTimeMillis() / 1000);
                return;
            }

            holder.image = Image.createImage(data, constants[0], data.length);
        } catch (Exception e) {
        }
    }

    public static EffectImage loadImage(short id) {
        try {
            String key = String.valueOf(id);
            EffectImage holder = (EffectImage) imageCache.get(key);

            // True when the holder or its image is null; the local store read below runs on every
            // such call, with no throttling.
            if (!isNotNull(holder) || (isNotNull(holder) && isNull(holder.image))) {
                if (isNull(holder)) {
                    holder = new EffectImage();
                    imageCache.put(key, holder);
                }

                holder.image = ImageUtil.createImage(LocalStore.load("effect ".concat(String.valueOf(id))));

                // More than ten seconds must pass: with lastRequestTime 100, a current time of 110
                // gives a difference of 10 and a compare result of 0, so nothing is retried; at
                // 111 the lookup runs again.
                if (isNull(holder.image) && isPositive(compareLong((System.currentTimeMillis() / 1000 - holder.lastRequestTime), 10L))) {
                    // The time is stamped before the lookup, so the wait restarts even when the
                    // bundled image is found.
                    holder.lastRequestTime = (int) (System.currentTimeMillis() / 1000);

                    if (isNonNegative(id)) {
                        holder.image = MessageAlert.loadImage(new StringBuffer().append("/eff_auto/").append(id).append(".png").toString());
                    }

                    if (isNull(holder.image) && isNonZero(GameState.getInstance().connected ? 1 : 0)) {
                        GameService.getInstance().requestEffectImage(id);
                        holder.lastRequestTime = (int) (System.currentTimeMillis() / 1000);
                    }
                }
            }

            // The holder may still have a null image, so callers must check it; null is returned
            // only when an exception occurred.
            return holder;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isNonNegative(int value) {
        return value >= 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = (194 ^ 142 ^ (252 ^ 145)) & (8 + 70 - -110 + 0 ^ 123 + 156 - 123 + 1 ^ -" ".length());
    }

    private static int compareLong(long first, long second) {
        return first < second ? -1 : first == second ? 0 : 1;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isNonPositive(int value) {
        return value <= 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    public static EffectInfo getEffectInfo(short id) {
        String key = String.valueOf(id);
        EffectInfo info = (EffectInfo) effectInfoCache.get(key);
        if (isNull(info)) {
            info = new EffectInfo();
            effectInfoCache.put(key, info);
            // The placeholder is cached before the request, so each id is requested only once.
            GameService.getInstance().requestEffectInfo(id);
        }
        return info;
    }
}
