/*
 * Binary tree node holding a value, links to both children and its parent, its depth, and which
 * side of its parent it sits on.
 */
package com.belvitro.assistant.pkservice.view.binarytree;

public class YBinaryTreeNode<T> {
	T data;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public YBinaryTreeNode(T data) {
		this.data = data;
	}

	private int height;

	public YBinaryTreeNode<T> getLeftNode() {
		return leftNode;
	}

	public void setLeftNode(YBinaryTreeNode<T> leftNode) {
		this.leftNode = leftNode;
		// Setting a child also points that child back at this node, so the argument must not be
		// null.
		leftNode.setParentNode(this);
	}

	public YBinaryTreeNode<T> getRightNode() {
		return rightNode;
	}

	public void setRightNode(YBinaryTreeNode<T> rightNode) {
		this.rightNode = rightNode;
		rightNode.setParentNode(this);
	}

	public YBinaryTreeNode<T> leftNode;
	public YBinaryTreeNode<T> rightNode;

	YBinaryTreeNode<T> parentNode;

	public YBinaryTreeNode<T> getParentNode() {
		return parentNode;
	}

	public void setParentNode(YBinaryTreeNode<T> parentNode) {
		this.parentNode = parentNode;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Holds 0 for a left child and 1 for a right child, as set by YBinaryTreeNodes when it builds
	 * a tree.
	 */
	private int indexOfParent;

	public int getIndexOfParent() {
		return indexOfParent;
	}

	public void setIndexOfParent(int indexOfParent) {
		this.indexOfParent = indexOfParent;
	}
}
