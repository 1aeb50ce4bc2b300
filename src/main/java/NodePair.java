/**
 * Container for a pair of nodes.
 */
public final class NodePair {

    public Node first;
    public Node second;

    public NodePair(Node first, Node second) {
        this.first = first;
        this.second = second;
    }

}
