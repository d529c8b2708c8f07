package unnamed;

/**
 * The crash server's JSON answer to a native-crash upload (FileCheckRunnable); no field of it is read.
 */
public class CrashUploadResult {
}
