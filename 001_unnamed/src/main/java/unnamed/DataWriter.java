package unnamed;

import java.io.IOException;

/**
 * Gathers the help desk data of the terminal and writes it to a data file. startSave starts the
 * gathering; the writer tells its listeners as its state changes, and once it is no longer idle
 * the data can be written with saveTo.
 */
public interface DataWriter
{
	void startSave();

	void abort();

	/**
	 * Writes the gathered data to the file at path; an I/O failure goes to the caller.
	 */
	void saveTo(String path) throws IOException;

	boolean isIdle();

	boolean hasError();
}
