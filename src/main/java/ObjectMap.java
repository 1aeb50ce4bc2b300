import java.util.Hashtable;

/**
 * Objects kept by String key.
 */
public final class ObjectMap extends Hashtable {
}
