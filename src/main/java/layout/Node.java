package layout;

/**
 * A node of a laid-out tree, taken by BioDataHistory.setPosition, which never reads it.
 */
public final class Node {
}
