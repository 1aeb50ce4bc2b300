/**
 * Container for a pair of nodes.
 */
public final class NodePair {

    public Node first;
    public Node second;

    public NodePair(Node first, Node second) {
        this.first = new Node();
        this.second = new Node();
        // The fields end up holding the passed references, null included.
        this.first = first;
        this.second = second;
    }

}
