/*
 * Groups processes under a name and uid, with one ProcessEntry for each added pid. The count is
 * set separately and is not derived from the entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ProcessTable {

	private String name;
	private int count;
	private int uid;
	private ArrayList<ProcessEntry> entries = new ArrayList<ProcessEntry>();

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void addEntry(int pid, String label) {
		entries.add(new ProcessEntry(this, pid, label));
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Pids come out in insertion order, in a new array on each call.
	 */
	public int[] getPids() {
		int[] pids = new int[entries.size()];
		int i = 0;
		for (Iterator<ProcessEntry> iterator = entries.iterator(); iterator.hasNext();i++) {
			pids[i] = iterator.next().pid;
		}
		return pids;
	}

	/**
	 * Returns the live list, so changes made by callers alter this table.
	 */
	public ArrayList<ProcessEntry> getEntries() {
		return entries;
	}
	
}
