/*
 * Holds a group id, a block count and an array of block ids, all stored by reference.
 */
package com.dorteren.mapapi.core;

public class BlockPack {
	public int mBlock100Id;
	public int mBlockNum;
	public int[] mBlockIds;

	public BlockPack(int block100Id, int num, int[] blocksId) {
		this.mBlock100Id = block100Id;
		this.mBlockNum = num;
		this.mBlockIds = blocksId;
	}
}
