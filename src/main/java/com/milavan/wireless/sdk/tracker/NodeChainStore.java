/*
 * Keeps one process-wide, bounded list of Node points in the order add() received them;
 * Tracker.track adds every point it accepts. Every method synchronises on the class, so adds,
 * searches and removals from different threads do not interleave. Searches walk from oldest to
 * newest and return a new list, so a caller can keep the result while more points arrive.
 */
package com.milavan.wireless.sdk.tracker;

import com.milavan.wireless.sdk.tracker.node.Node;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The latest tracking points in time order, for metrics computed across points. The oldest point
 * is dropped once MAX_SIZE points are held.
 */
public class NodeChainStore {

    public interface Predicate<T> {
        boolean apply(T t);
    }

    static final int MAX_SIZE = 500;

    private static final LinkedList<Node> sNodes = new LinkedList<>();

    public static synchronized void add(Node node) {
        if (node == null) {
            return;
        }
        sNodes.add(node);
        // Each call adds only one point, so removing one head keeps the size at MAX_SIZE. The
        // 501st add drops the oldest point.
        if (sNodes.size() > MAX_SIZE) {
            sNodes.removeFirst();
        }
    }

    /**
     * The first max matching points, oldest first.
     */
    public static synchronized List<Node> findSpecNodes(Predicate<Node> predicate, int max) {
        List<Node> result = new ArrayList<>();
        for (Node node : sNodes) {
            // The limit is checked before a node is tested, so a max of 0 or less returns an empty
            // list.
            if (result.size() >= max) {
                break;
            }
            if (predicate.apply(node)) {
                result.add(node);
            }
        }
        return result;
    }

    public static synchronized List<Node> findAnyNodes(Predicate<Node> predicate) {
        return findSpecNodes(predicate, Integer.MAX_VALUE);
    }

    public static synchronized Node findFirstNode(Predicate<Node> predicate) {
        List<Node> nodes = findSpecNodes(predicate, 1);
        return nodes.isEmpty() ? null : nodes.get(0);
    }

    /**
     * The iterator's own remove is used so matching points can be dropped while the list is being
     * walked.
     */
    public static synchronized void removeAnyNode(Predicate<Node> predicate) {
        Iterator<Node> it = sNodes.iterator();
        while (it.hasNext()) {
            if (predicate.apply(it.next())) {
                it.remove();
            }
        }
    }
}
