package unnamed;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;

/**
 * The helpdesk save process. Coordinates saving a helpdesk data file and
 * then requesting a reset of the selected module, listening for each step
 * to finish.
 */
public final class HelpdeskSaveTask extends BasePanel2 implements Runnable
{
	/** Provides the modules that can be saved */
	private final NodeProvider nodeSource;

	/** Controls the saving of the data file. */
	private final DataWriter dataWriter;

	/** Controls the resetting of modules. */
	private final ModuleModel moduleModel;
	
	/** True to simply change the selected module. */
	private boolean selectOnly = false;

	/** The module to select. */
	private NodeEntry selectedNode;

	/** The file that the data is saved in */
	private File dataFile;

	/** The icon used to indicate the task status */
	public Icon statusIcon = null;

	/** Message describing the task status */
	public String statusText = "Ready to start";

	/** Set to true if the save fails */
	private boolean failed = false;

	/** Constant indicating the selecting phase */
	private static final int SELECTING = 0;

	/** Constant indicating the saving phase */
	private static final int SAVING = 1;

	/** Constant indicating the reset and refreshing phase */
	private static final int RESET = 2;

	/** Keeps track of the phase that the controller is currently at. */
	private int state;
	
	

	/**
	 * Creates a helpdesk save panel.
	 */
	public HelpdeskSaveTask(NodeProvider _nodeProvider,
			DataWriter _dataWriter, ModuleModel _moduleReset, Context ctx)
	{
		// The writer and the module model are both registered, so onStateChanged hears from each
		// step. The cast throws ClassCastException if the module model is not a StateListener.
		super(ctx);

		nodeSource = _nodeProvider;
		dataWriter = _dataWriter;
		moduleModel = _moduleReset;
		
		addListener(dataWriter);
		addListener((StateListener) moduleModel);
		
		addSource(dataWriter);
		addSource(moduleModel);
		addSource(nodeSource);

	} //end of constructor


	/**
	 * Returns a list of modules to display in the table.
	 * 
	 * @return The list of modules on the network.
	 */
	public final List getModules()
	{
		int i;
		List moduleList = new ArrayList();
		NodeEntry[] nodes = nodeSource.getNodes();

		for (i = 0; i < nodes.length; i++)
		{
			moduleList.add(nodes[i]);
		}

		return moduleList;

	} //end of getModules()


	/**
	 * Selects the module to be saved to helpdesk data file.
	 * 
	 * @param module The module that the user wishes to save to file.
	 */
	public final void select(NodeEntry module)
	{
		// Clearing select-only mode makes notifyModule send requestSave rather than a plain
		// select.
		selectOnly = false;
		beginSave(module);

	} //end of select()


	/**
	 * Returns true if the save action is allowed.
	 */
	public final boolean isSaveAllowed()
	{
		return moduleModel.isReady();

	} //end of isSaveAllowed()


	/**
	 * @return True if the helpdesk save task is currently saving a helpdesk
	 *         data file.
	 */
	public final boolean isSaving()
	{
		if (state == SAVING)
		{
			return true;
		}
		else
		{
			return false;
		}

	} //end of isSaving()


	/**
	 * Cancels a save that is already in progress.
	 */
	public final void cancel()
	{
		if (state == SAVING)
		{
			// The state leaves SAVING before abort is called, so any writer event raised by the
			// abort is ignored by onStateChanged.
			state = 0;
			dataWriter.abort();
		}
	} //end of cancel()


	/**
	 * Performs steps at start of operation.
	 */
	private void beginSave(NodeEntry module)
	{
		selectedNode = module;
		// This runs on the caller's thread; run() is called directly rather than on a new thread.
		run();

	} //end of beginSave()


	/**
	 * Starts saving the helpdesk data.
	 */
	public final void run()
	{
		// The state must be SAVING before startSave, because onStateChanged only moves on to the
		// reset for writer events that arrive in SAVING.
		state = SAVING;
		failed = false;
		setStatus(null, "Saving Helpdesk Data File");
		dataWriter.startSave();
		refreshView();

	} //end of run()


	/**
	 * Writes the data file and then passes the module on to be reset.
	 */
	private void startReset()
	{
		// The reset is still requested when saveTo throws. The failure only shows in
		// getStatusMessage.
		dataFile = createDataFile();

		try
		{
			dataWriter.saveTo(dataFile.getAbsolutePath());
		}
		catch (IOException exception)
		{
			exception.printStackTrace();
			failed = true;
		}

		state = RESET;
		setStatus(null, "Reset sent, waiting for response");
		notifyModule();

		refreshView();

	} //end of startReset()


	/**
	 * Returns the data file to save the helpdesk data to.
	 */
	private static File createDataFile()
	{

		File dir = LogDirectory.getLogDirectory();
		// The time uses dots because colons are not valid in Windows file names. Names have
		// one-second resolution, so two saves in the same second share a name.
		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH.mm.ss");
		String fileName = "Helpdesk Data File " + sdf.format(new Date(System.currentTimeMillis())) + ".dat";
		
		return new File(dir, fileName).getAbsoluteFile();

	} //end of createDataFile()


	/**
	 * Passes the selected module onto the reset controller
	 */
	private void notifyModule()
	{
		if (selectOnly)
		{
			moduleModel.select(selectedNode);
		}
		else
		{
			moduleModel.requestSave(selectedNode);
		}

	} //end of notifyModule()


	/**
	 * @return True if the task is currently saving a helpdesk data file or
	 *         waiting for the module reset.
	 */
	public final boolean isBusy()
	{
		if (state == SAVING || state == RESET)
		{
			return true;
		}
		else
		{
			return false;
		}

	} //end of isBusy()


	/**
	 * Updates the status shown to users.
	 * 
	 * @param i Message icon.
	 * @param message Message text.
	 */
	private void setStatus(Icon i, String message)
	{
		statusIcon = i;
		statusText = message;

	} //end of setStatus()


	/**
	 * Returns the status message (if any) from the last save operation.
	 */
	public final String getStatusMessage()
	{
		// While a save is in progress the message is empty. The writer's error flag and the local
		// failure flag both count as a failure.
		String message = "";

		if (state == SAVING)
		{
			return message;
		}

		if (dataWriter.hasError() || failed)
		{
			message = "Unable to save Helpdesk Data File.";
		}
		else
		{
			message = "Helpdesk Data File saved as:\n" + dataFile + "\n\n";
			message = message + "This should be sent to a ";
			message = message + Branding.getCompany();
			message = message + " Helpdesk (See Help > Customer Support for contact information).";
		}

		return message;

	} //end of getStatusMessage()


	/**
	 * The controller is listening to the data writer and the module model so
	 * that it knows when each step has finished.
	 */
	public final void onStateChanged(ChangeEvent4 event)
	{
		// A writer event starts the reset only in SAVING, and only once the writer reports it is
		// not idle. All other writer events are ignored.
		if (event.getSource() == dataWriter)
		{
			if (state == SAVING)
			{
				if ( ! dataWriter.isIdle())
				{
					startReset();
				}
			}
		}
		else if (event.getSource() == moduleModel)
		{
			if (state == RESET)
			{
				// Once the module model is no longer pending, the task goes back to SELECTING. The
				// status then tells an unsupported reset apart from other failures.
				if ( ! moduleModel.isPending())
				{
					state = SELECTING;
					
					if (moduleModel.hasFailed())
					{
						if (moduleModel.isResetUnsupported())
						{
							setStatus(Icons.warning.getIcon(this),
								"The module does not support software reset.");
						}
						else
						{
							setStatus(Icons.warning.getIcon(this),
								"Reset failed.");
						}
					}
					else
					{
						setStatus(null,
								"Reset successful. The module may take "
										+ "a few minutes to restart.");
					}

					refreshView();
				}
			}
		}
	}
}
