/**
 * Cached information about one effect.
 */
public final class EffectInfo {
}
