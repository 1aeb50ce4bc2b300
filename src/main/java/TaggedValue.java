/**
 * Simple structure pairing a name with a byte code.
 */
public final class TaggedValue {

    public String name;
    public byte code;

    public TaggedValue(String tag, byte value) {
        // Stored as given, with no check for a null tag.
        this.name = tag;
        this.code = value;
    }

}
