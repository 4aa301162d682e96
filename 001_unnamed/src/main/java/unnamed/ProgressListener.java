package unnamed;

/**
 * Told how far a download or restore has got, in percent (100 when it is done), and of an error
 * that ends it.
 */
public interface ProgressListener
{
	void onProgress(int percent);

	void onError(String message);
}
