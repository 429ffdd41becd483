/* Stand-in for the Baidu search SDK, older API (search server): walking routes; the stand-in's MKSearch never asks for them. */
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
}
