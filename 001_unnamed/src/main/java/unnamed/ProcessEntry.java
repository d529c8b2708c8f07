/*
 * Holds one process id and label, linked back to the ProcessTable that created it.
 */
package unnamed;

public class ProcessEntry {
   public int pid;
   public String label;
   final ProcessTable owner;
   
   public ProcessEntry(ProcessTable processTable, int pid, String label) {
	   owner = processTable;
	   this.pid = pid;
	   this.label = label;
   }
}
