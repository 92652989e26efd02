package com.soltazo.framecapture;

/**
 * A time range in milliseconds, from start to end.
 */
public class TimeLine {

	/**
	 * start is inclusive and end exclusive when a range is expanded into frame times.
	 */
	public int start=0;
	public int end =0;


	public TimeLine(int start,int end)
	{
		this.start =start;
		this.end =end;
	}
}
