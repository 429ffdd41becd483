package com.talnotra.xumguiyang.activity;

/**
 * Empty abstract subclass of BaseActivity that adds no members of its own.
 */
public abstract class BaseLiDeMapActivity extends BaseActivity
{

}
