/**
 * A node held by a NodePair.
 */
public final class Node {
}
