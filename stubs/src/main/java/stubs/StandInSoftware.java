/*
 * STAND-IN: the terminal's software loads, beside the frames of TerminalStandIn.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * A write of SOFTWARE_COMMIT at a module's row (SoftwareTarget.rowOf) starts that row's operation, as the terminal runs it:
 * a load pulls the software pack from the FTP address written beside it (SOFTWARE_SOURCE,
 * ftp://user@host:port/folder/file.bdf: every file of the folder and of its folders) before the
 * commit is answered, refuses the commit when the pull fails, and holds the version that the
 * received .bdf file's name carries as the row's loaded version; an activation or rollback swaps
 * the active and the loaded version. SOFTWARE_PROGRESS tells each row's state meanwhile.
 */
final class StandInSoftware {
	/** Operations (the program's LoadMode codes). */
	static final int CANCEL = 0, LOAD = 1, ACTIVATE = 2, LOAD_AND_ACTIVATE = 3, ROLLBACK = 4, FORCE_LOAD = 5, FORCE_ACTIVATE = 6;

	/** States of SOFTWARE_PROGRESS. */
	static final int NOT_APPLICABLE = 0, PENDING = 1, INACTIVE = 2, TRANSFERRED = 3, ACTIVATING = 4, ROLLING_BACK = 5;

	/** How long an activation or a rollback takes on the stand-in. */
	static final long SWITCH_MILLIS = 2000;

	private final TerminalState state;

	/** The operation running on each row, by row. */
	private final Map running = new HashMap();

	StandInSoftware(TerminalState state) {
		this.state = state;
	}

	void written(TerminalStandIn.Request request) {
		int commit = TerminalState.code("SOFTWARE_COMMIT");
		for (Iterator it = request.objects.iterator(); it.hasNext();) {
			TerminalStandIn.Item item = (TerminalStandIn.Item) it.next();
			if (item.id == commit)
				start(request, item.intValue());
		}
	}

	/**
	 * A request of RESET_REQUEST with a value (the program's reset poller reads it with 1) resets
	 * the module of its row: the terminal keeps the value for the row and answers it. Without a
	 * value it is a plain read.
	 */
	boolean reset(TerminalStandIn.Request request) {
		TerminalStandIn.Item item = request.first();
		if (item.id != TerminalState.code("RESET_REQUEST") || item.intValue() == 0)
			return false;
		state.hold(item.id, request.instance.toString(), "int:" + item.intValue());
		System.out.println("Stand-in reset of row " + request.instance);
		return true;
	}

	private void start(TerminalStandIn.Request request, final int operation) {
		final String row = request.instance.toString();
		final int before = number("SOFTWARE_PROGRESS", row);
		Thread previous;
		synchronized (this) {
			previous = (Thread) running.remove(row);
		}
		if (previous != null)
			previous.interrupt();
		if (operation == CANCEL) {
			if (before == PENDING || before == ACTIVATING)
				progress(row, before == ACTIVATING ? TRANSFERRED : INACTIVE);
			return;
		}
		if (operation == LOAD || operation == FORCE_LOAD || operation == LOAD_AND_ACTIVATE) {
			progress(row, PENDING);
			try {
				state.hold(TerminalState.code("SOFTWARE_LOADED_VERSION"), row, "str:" + pull(text("SOFTWARE_SOURCE", row)));
			} catch (IOException e) {
				System.out.println("Stand-in software load of row " + row + " failed: " + e.getMessage());
				progress(row, before);
				request.status = TerminalStandIn.REFUSED;
				return;
			}
			progress(row, TRANSFERRED);
		}
		if (operation == LOAD || operation == FORCE_LOAD)
			return;
		Thread work = new Thread(new Runnable() {
			public void run() {
				try {
					swap(row, operation == ROLLBACK ? ROLLING_BACK : ACTIVATING);
				} catch (InterruptedException e) {
					// cancelled or replaced by a later operation
				} finally {
					synchronized (StandInSoftware.this) {
						if (running.get(row) == Thread.currentThread())
							running.remove(row);
					}
				}
			}
		}, "stand-in software " + row);
		synchronized (this) {
			running.put(row, work);
		}
		work.start();
	}

	private void swap(String row, int during) throws InterruptedException {
		progress(row, during);
		Thread.sleep(SWITCH_MILLIS);
		String active = text("SOFTWARE_VERSION", row);
		String loaded = text("SOFTWARE_LOADED_VERSION", row);
		state.hold(TerminalState.code("SOFTWARE_VERSION"), row, "str:" + loaded);
		state.hold(TerminalState.code("SOFTWARE_LOADED_VERSION"), row, "str:" + active);
		progress(row, INACTIVE);
	}

	/**
	 * Fetches every file of the address's folder and of its folders, and answers the version that
	 * the name of the address's .bdf file carries after its last dash ("APP-04_03_00.bdf" holds
	 * 04.03.00).
	 */
	private String pull(String address) throws IOException {
		URI uri = URI.create(address);
		String path = uri.getPath();
		String folder = path.substring(0, path.lastIndexOf('/'));
		String bdf = path.substring(path.lastIndexOf('/') + 1);
		FTPClient ftp = new FTPClient();
		ftp.setConnectTimeout(10000);
		ftp.connect(uri.getHost(), uri.getPort());
		try {
			String user = uri.getUserInfo() == null ? "anonymous" : uri.getUserInfo();
			if (!FTPReply.isPositiveCompletion(ftp.getReplyCode()) || !ftp.login(user, "terminal@"))
				throw new IOException("FTP log-in refused: " + ftp.getReplyString().trim());
			ftp.enterLocalPassiveMode();
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			Set found = new HashSet();
			fetch(ftp, folder, "", found);
			if (!found.contains(bdf))
				throw new IOException("The pack has no " + bdf);
			ftp.logout();
		} finally {
			ftp.disconnect();
		}
		String name = bdf.substring(0, bdf.length() - ".bdf".length());
		return name.substring(name.lastIndexOf('-') + 1).replace('_', '.');
	}

	/**
	 * Fetches the files of a folder and of its folders, and adds to found the paths below the
	 * first folder (path) of those that are not empty.
	 */
	private static void fetch(FTPClient ftp, String folder, String path, Set found) throws IOException {
		FTPFile[] files = ftp.listFiles(folder);
		if (!FTPReply.isPositiveCompletion(ftp.getReplyCode()))
			throw new IOException("No folder " + folder + ": " + ftp.getReplyString().trim());
		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName();
			if (files[i].isDirectory()) {
				if (!name.equals(".") && !name.equals(".."))
					fetch(ftp, folder + "/" + name, path + name + "/", found);
				continue;
			}
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			if (!ftp.retrieveFile(folder + "/" + name, data))
				throw new IOException("Cannot fetch " + path + name + ": " + ftp.getReplyString().trim());
			if (data.size() > 0)
				found.add(path + name);
		}
	}

	private void progress(String row, int value) {
		state.hold(TerminalState.code("SOFTWARE_PROGRESS"), row, "int:" + value);
	}

	private int number(String record, String row) {
		byte[] value = state.held(TerminalState.code(record), row, 4);
		return value == null ? NOT_APPLICABLE : new TerminalStandIn.Item(0, value).intValue();
	}

	private String text(String record, String row) {
		byte[] value = state.held(TerminalState.code(record), row, 0);
		return value == null ? "" : new TerminalStandIn.Item(0, value).text();
	}
}
