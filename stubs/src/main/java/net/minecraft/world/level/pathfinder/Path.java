// Stand-in for Minecraft 1.21.1 (not the real one): Path, with only the members this project calls.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.core.BlockPos;

/** A list of nodes walked in order; nextNodeIndex is the node being walked to. */
public class Path {
    private final List<Node> nodes;
    private final BlockPos target;
    private final boolean reached;
    private int nextNodeIndex;

    public Path(List<Node> nodes, BlockPos target, boolean reached) {
        this.nodes = List.copyOf(nodes);
        this.target = target;
        this.reached = reached;
    }

    public int getNextNodeIndex() { return nextNodeIndex; }
    public void advance() { nextNodeIndex++; }
    public boolean isDone() { return nextNodeIndex >= nodes.size(); }
    public int getNodeCount() { return nodes.size(); }
    public Node getNode(int index) { return nodes.get(index); }
    public Node getNextNode() { return nodes.get(nextNodeIndex); }
    public Node getEndNode() { return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1); }
    public BlockPos getTarget() { return target; }
    /** Whether the last node is where the path was asked to go. */
    public boolean canReach() { return reached; }
}
