/*
 * Stand-in for the cut-in library's CutinItem (com.garlicg.cutinlib), which no registry serves:
 * one entry of the picker, the service that plays it, its name and the id handed to the service
 * as the long extra "cutin_id".
 */
package com.garlicg.cutinlib;

public class CutinItem {

	public final Class<? extends CutinService> serviceClass;
	public final String cutinName;
	public final long cutinId;

	public CutinItem(Class<? extends CutinService> serviceClass, String cutinName) {
		this(serviceClass, cutinName, 0);
	}

	public CutinItem(Class<? extends CutinService> serviceClass, String cutinName, long cutinId) {
		this.serviceClass = serviceClass;
		this.cutinName = cutinName;
		this.cutinId = cutinId;
	}

	@Override
	public String toString() {
		return cutinName;
	}
}
