/* Stand-in for the Baidu search SDK, older API (search server): a share link; the stand-in's MKSearch never asks for them. */
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
