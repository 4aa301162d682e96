/*
 * Opens JavaHelp topics for the application, either by topic id or by mapping an event OID to a
 * topic id through an XML mapping file. Callers on any thread go through showManualTopic, which
 * stores the id in _displayId and notifies _signal. A single background thread, started by the
 * constructor, waits on that monitor. On the first request it shows a loading dialog while it
 * builds the HelpSet and HelpBroker, and after that it displays each newly stored id. When a topic
 * is missing, a yes/no dialog on the event dispatch thread offers a fallback topic.
 */
package wmt.reflection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.File;
import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import wmt.common.app.ContextSenstiveHelpID;
import wmt.common.app.HelpSubsystem;
import wmt.common.framework.EventOID;

public class WorkingHelpSubsystem implements HelpSubsystem
{
  /**
   * Relative to the base directory given to the constructor, and built with File.separator so the
   * platform's separator is used.
   */
  private static final String HELPSET_LOCATION = new StringBuffer().append(File.separator).append("help").append(File.separator).append("en").append(File.separator).append("StratexMaster.hs").toString();

  private static final String ALARM_XML_PATH = new StringBuffer().append(File.separator).append("help").append(File.separator).append("en").append(File.separator).append("Alarms").append(File.separator).append("Alarms").append(File.separator).append("OIDToHelpMapping.xml").toString();

  /**
   * getTopicId puts this prefix in front of every OID it looks up in the mapping file.
   */
  private static final String OID_TO_HELP_OID_START = ".1.3.6.1.4.1.2509.";
  /**
   * The boolean overloads put one of these two segments in front of the event's dot string,
   * IDU_OID when isIdu is true and INU_OID otherwise.
   */
  private static final String INU_OID = "7.3.";
  private static final String IDU_OID = "7.4.";

  private static final String ALARM_BASE_ID = "EclipseAlarms";

  private static final Dimension DEFULT_HELP_SIZE = new Dimension(640, 480);

  private static final Point DEFAULT_HELP_LOCATION = new Point(0, 0);

  private static final String PORTAL_MANUAL_ID = "EUPC01PortalIntroduction";
  private static final String ECLIPSE_MANUAL_ID = "EclipseMasterWelcome";

  /**
   * Fixed at construction as helpBasePath followed by ALARM_XML_PATH.
   */
  private File _oidtoTopicIdXmlFile;

  /**
   * Stays null until a load succeeds, and the display thread keeps retrying the load while it is
   * null.
   */
  private HelpBroker _helpBroker;

  private final File _helpBasePath;
  private final JFrame _mainFrame;
  /**
   * Holds the latest requested topic and is guarded by _signal. A later request overwrites one
   * that has not been shown yet, so only the latest is displayed.
   */
  private String _displayId;
  private final Object _signal = new Object();

  public WorkingHelpSubsystem(File helpBasePath, JFrame mainFrame)
  {
    _helpBasePath = helpBasePath;
    _mainFrame = mainFrame;

    _oidtoTopicIdXmlFile = new File(new StringBuffer().append(helpBasePath).append(ALARM_XML_PATH).toString());

    // The thread starts at once but does no work until the first showManualTopic call.
    startDisplayThread();
  }

  /**
   * This method does the actual work of initializing the help set.
   */

  private boolean initHelpSet()
  {
    try {
      URL helpSetURL = new File(new StringBuffer().append(_helpBasePath).append(HELPSET_LOCATION).toString()).toURL();

      // Any exception, such as a missing .hs file, leaves _helpBroker null. The display thread
      // checks that field rather than the returned boolean.
      HelpSet helpSet = new HelpSet(null, helpSetURL);
      _helpBroker = helpSet.createHelpBroker();
      initBroker();
    } catch (Exception ee) {
      ee.printStackTrace();
      _helpBroker = null;
      return false;
    }

    return true;
  }

  private void initBroker()
  {
    _helpBroker.initPresentation();
    // Passes fresh copies so the shared static Point and Dimension are not handed to the broker.
    _helpBroker.setLocation(new Point(DEFAULT_HELP_LOCATION));
    _helpBroker.setSize(new Dimension(DEFULT_HELP_SIZE));
    _helpBroker.setViewDisplayed(true);
  }

  public void showEventOID(boolean isIdu, EventOID selectionOIDEntry)
  {
    if (isIdu) {
      // For example, with isIdu true and the dot string "1.2", getTopicId looks up
      // ".1.3.6.1.4.1.2509.7.4.1.2".
      showEventOID(new EventOID(new StringBuffer().append(IDU_OID).append(selectionOIDEntry.getDotString()).toString()));
    }
    else
      showEventOID(new EventOID(new StringBuffer().append(INU_OID).append(selectionOIDEntry.getDotString()).toString()));
  }

  public void showEventOID(EventOID eventOID)
  {
    TopicId topicId = getTopicId(eventOID);
    // An empty mapping result sends the user to a dialog that offers the "EclipseAlarms" topic.
    if (topicId.exist())
      showManualTopic(topicId.getTopicId());
    else
      showRedirectError("Help does not have a specific topic for this event.\nThis could be due to an out-of-date version of Help.\n\nDo you want to open Help?", "EclipseAlarms");
  }

  private void showRedirectError(final String message, final String alternateTopic)
  {
    // Runs on the event dispatch thread, so callers, including the display thread, are not blocked
    // by the dialog.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // Option type 0 is YES_NO_OPTION, and an answer of 0 is YES_OPTION.
        int answer = JOptionPane.showConfirmDialog(WorkingHelpSubsystem.this._mainFrame, message, "Help Redirect", 0);

        if (answer == 0)
          WorkingHelpSubsystem.this.showManualTopic(alternateTopic);
      }
    });
  }

  public boolean doesTopicIdExist(EventOID eventOID)
  {
    TopicId topicId = getTopicId(eventOID);
    return topicId.exist();
  }
  public boolean doesTopicIdExist(EventOID eventOID, boolean isIdu) {
    if (isIdu) {
      return getTopicId(new EventOID(new StringBuffer().append(IDU_OID).append(eventOID.getDotString()).toString())).exist();
    }

    return getTopicId(new EventOID(new StringBuffer().append(INU_OID).append(eventOID.getDotString()).toString())).exist();
  }

  private TopicId getTopicId(EventOID eventOID)
  {
    // Looked up from the mapping file on every call; an empty help id means no topic exists.
    ContextSenstiveHelpID contextSenstiveHelpID = ContextSenstiveHelpID.instance(_oidtoTopicIdXmlFile);
    String oid = new StringBuffer().append(OID_TO_HELP_OID_START).append(eventOID.getDotString()).toString();
    return new TopicId(contextSenstiveHelpID.getHelpID(oid));
  }

  public void showManualTopic(String topicId)
  {
    // If the display thread is loading or not yet waiting, the id is only stored, and the thread
    // shows it when it next reads _displayId.
    synchronized (_signal) {
      _displayId = topicId;
      _signal.notify();
    }
  }

  /**
   * Starts a thread that waits for the first topic request, loads the help system
   * and then displays each requested topic.
   */
  private void startDisplayThread()
  {
    final Thread thread = new Thread(new Runnable()
    {
      public void run()
      {
        try {
          while (_helpBroker == null) {
            synchronized (_signal) {
              // Skips the wait when a request arrived before the thread got here, so that request
              // is not lost.
              if (_displayId == null)
                _signal.wait();
              assert _displayId != null;
            }

            startupHelpSystem();
            // After a failed load the request is dropped, so the thread waits for a new request
            // instead of retrying in a tight loop.
            if (_helpBroker == null) {
              synchronized (_signal) {
                _displayId = null;
              }
            }
          }
          // The lock is held for the whole loop and released only inside wait, so showManualTopic
          // blocks while a topic is being displayed.
          synchronized (_signal) {
            while (true) {
              try {
                // The first pass shows the request that triggered loading. An unknown id makes
                // this throw IllegalArgumentException, and the portal introduction is offered
                // instead.
                _helpBroker.setCurrentID(_displayId);
                _helpBroker.setLocation(_helpBroker.getLocation());
                _helpBroker.setDisplayed(true);
              } catch (IllegalArgumentException exception) {
                System.out.println(new StringBuffer().append("Help: Can't display help topic '").append(_displayId).append("'.").toString());
                WorkingHelpSubsystem.this.showRedirectError("Help does not have a specific topic for this page.\nThis could be due to an out-of-date version of Help.\n\nDo you want to open Help?", "EUPC01PortalIntroduction");
              }
              // Interruption ends the thread, after which no more topics are displayed.
              _signal.wait();
            }
          }
        }
        catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
    , "Help Display");
    thread.start();
  }

  private void startupHelpSystem()
  {
    JProgressBar progressBar = new JProgressBar();
    progressBar.setIndeterminate(true);

    // This constructor makes a non-modal dialog, so show returns and loading continues on this
    // thread.
    final JDialog dialog = new JDialog(_mainFrame, "Loading Help");
    JLabel loadingHelpLabel = new JLabel("Loading Help");
    JLabel pleaseWaitLabel = new JLabel("Please wait...");
    pleaseWaitLabel.setFont(new Font("Dialog", 0, 11));
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setBorder(BorderFactory.createLineBorder(new Color(102, 102, 102), 2));
    // Anchor 10 is CENTER; the next two use 15 (SOUTH) and 18 (NORTHWEST), and the progress bar's
    // fill 2 is HORIZONTAL.
    panel.add(loadingHelpLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(12, 0, 0, 0), 0, 0));
    panel.add(pleaseWaitLabel, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, 15, 0, new Insets(12, 0, 0, 0), 0, 0));
    panel.add(progressBar, new GridBagConstraints(0, 2, 1, 1, 1.0D, 0.0D, 18, 2, new Insets(12, 12, 12, 12), 0, 0));

    Container contentPane = dialog.getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.add(panel, "Center");
    dialog.setUndecorated(true);
    dialog.setSize(200, 120);
    dialog.setLocationRelativeTo(_mainFrame);
    dialog.show();

    initHelpSet();

    // The dialog is disposed whether initHelpSet succeeded or not.
    dialog.dispose();
  }

  public void showWarningMessage()
  {
    // Throws AssertionError only when assertions are enabled; otherwise it does nothing.
    assert (false) : "I'm a real help subsystem. Why do you want to show this warning message?";
  }

  public boolean doesHelpSetExist()
  {
    // Returns true without checking any files.
    return true;
  }

  public class TopicId
  {
    private boolean _exist = false;
    private String _topicId = "";

    public TopicId(String topicId)
    {
      _topicId = topicId;
      // An empty id means no mapping. A null id would throw NullPointerException here, so callers
      // must pass a non-null string.
      if (!topicId.equals("")) {
        _exist = true;
      }
    }

    public boolean exist() {
      return _exist;
    }

    public String getTopicId() {
      return _topicId;
    }
  }
}
