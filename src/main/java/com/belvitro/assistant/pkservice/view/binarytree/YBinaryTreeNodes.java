/*
 * Links an array of nodes into a complete binary tree in level order, where node i has its
 * children at 2i+1 and 2i+2. It also walks a tree in pre-, in- or post-order, and the listener can
 * stop the walk from going below a node.
 */
package com.belvitro.assistant.pkservice.view.binarytree;

public final class YBinaryTreeNodes {
	@SuppressWarnings({ "unchecked" })
	public static <T> YBinaryTreeNode<T>[] createTree(
			YBinaryTreeNode<T>... nodes) {
		// The same array comes back linked with the root at index 0; an empty or one-element array
		// links nothing.
		createTree(nodes, 0);// 按层次顺序建树
		return nodes;
	}

	/***
	 * 根节点为0，其中 i 树父节点序号(本层次,子节点layer = parent.layer + 1)
	 * 
	 * @param nodes
	 * @param i
	 */
	private static <T> void createTree(YBinaryTreeNode<T>[] nodes, int i) {
		// 所以通过父节点取子点，必须满足下面条件 0 &le; i &le; nodes.length/2 -1
		if (i <= nodes.length / 2 - 1) {
			// 取出子节点,左0子节点右1子节点
			YBinaryTreeNode<T> lNode = nodes[i * 2 + 1];
			// With 6 nodes, the parents are indexes 0 to 2 (6/2-1); node 2 gets left child 5, and
			// index 6 is out of range, so it gets no right child. Each child's height is its
			// parent's plus one.
			int height = nodes[i].getHeight();
			lNode.setHeight(height + 1);
			// 标记为左子节点
			lNode.setIndexOfParent(0);
			nodes[i].setLeftNode(lNode);// 同时设置父节点

			if (i * 2 + 2 < nodes.length) {// 判断rightnode 存在，否则会出现错误
				YBinaryTreeNode<T> rNode = nodes[i * 2 + 2];
				rNode.setHeight(height + 1);
				// 标记为右子节点
				rNode.setIndexOfParent(1);
				nodes[i].setRightNode(rNode);
			}
			// 处理下一个父节点
			createTree(nodes, i + 1);
		}
	}

	/**
	 * 
	 * @param root
	 * @param onTraverseListener
	 *            如果返回 true，代表已经应答不再继续向左右子树遍历
	 */
	public static <T> void preTraverse(YBinaryTreeNode<T> root,
			OnTraverseListener<T> onTraverseListener) {
		// Returning true skips both subtrees of this node only; its siblings are still visited.
		if (!onTraverseListener.onTraverse(root)) {// 先根
			if (root.getLeftNode() != null) {
				preTraverse(root.getLeftNode(), onTraverseListener);
			}
			if (root.getRightNode() != null) {
				preTraverse(root.getRightNode(), onTraverseListener);
			}
		}
	}

	public static <T> void inTraverse(YBinaryTreeNode<T> root,
			OnTraverseListener<T> onTraverseListener) {
		if (root.getLeftNode() != null) {
			inTraverse(root.getLeftNode(), onTraverseListener);
		}
		// 中根
		if (!onTraverseListener.onTraverse(root)) {
			// The left subtree has already been walked here, so returning true only skips the
			// right subtree.
			if (root.getRightNode() != null) {
				inTraverse(root.getRightNode(), onTraverseListener);
			}
		}
	}

	public static <T> void postTraverse(YBinaryTreeNode<T> root,
			OnTraverseListener<T> onTraverseListener) {
		// The listener's result is ignored in this order, so every node is visited.
		if (root.getLeftNode() != null) {
			postTraverse(root.getLeftNode(), onTraverseListener);
		}
		if (root.getRightNode() != null) {// 子树遍历后
			postTraverse(root.getRightNode(), onTraverseListener);
		}
		// 后根
		onTraverseListener.onTraverse(root);
	}

	public static interface OnTraverseListener<T> {
		boolean onTraverse(YBinaryTreeNode<T> n);
	}
}
