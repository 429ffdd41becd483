/*
 * Result of the native block checks, built either from block packs or from a flat array of block
 * ids. Fields that the chosen constructor skips stay null or zero.
 */
package com.dorteren.mapapi.core;

public class CmcData {
	public BlockPack[] mBlockPacks;
	public int[] mBlockIds;
	public int mBlockNum;
	public int mPackNum;
	public boolean mIsDetail;

	public CmcData(BlockPack[] blockPacks, int packNum, boolean isDetail) {
		this.mBlockPacks = blockPacks;
		this.mPackNum = packNum;
		this.mIsDetail = isDetail;
	}

	public CmcData(int[] blocksId, int num, int packNum, boolean isDetail) {
		this.mBlockIds = blocksId;
		this.mBlockNum = num;
		this.mPackNum = packNum;
		this.mIsDetail = isDetail;
	}
}
