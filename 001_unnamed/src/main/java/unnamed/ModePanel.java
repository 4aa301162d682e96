/*
 * Builds a panel for choosing one of three bridge modes with radio buttons, next to a circuit
 * diagram of the same SlotArray model, plus a button that opens an aggregation dialog. Choosing a
 * radio writes the mode to the model, and refreshFromModel then reads it back. The radios, the
 * edit button's enabled state and the diagram therefore follow what the model holds rather than
 * the click itself. refreshFromModel is public, so changes made to the model elsewhere can be
 * pushed into the panel.
 */
package unnamed;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

public class ModePanel
{
    private final JButton editButton;
    private final JLabel modeLabel;
    private final ToggleablePanel modePanel;
    private final ToggleablePanel contentPanel;
    public final ToggleablePanel mainPanel;
    private final JRadioButton transparentRadio;
    private final JRadioButton mixedRadio;
    private final JRadioButton vlanRadio;
    private final ButtonGroup modeGroup;
    private final AggregationDialog modeController;
    private final SlotArray model;
    private final CircuitPanel diagram;

    /**
     * editVisible hides the edit button entirely; when the button is shown, whether it is enabled
     * still depends on the mode.
     */
    public ModePanel(MnemonicAllocator mnemonics, SlotArray model, boolean editVisible)
    {
        editButton = new JButton("Edit Aggregation...");
        modeLabel = new JLabel("Mode of Operation:");
        modePanel = new ToggleablePanel();
        contentPanel = new ToggleablePanel();
        mainPanel = new ToggleablePanel(new GridBagLayoutLowMem());
        transparentRadio = new JRadioButton();
        mixedRadio = new JRadioButton();
        vlanRadio = new JRadioButton();
        modeGroup = new ButtonGroup();
        // Assigned before the dialog and the diagram are built, because both are given this.model,
        // which would still be null otherwise.
        this.model = model;
        modeController = new AggregationDialog(MainFrame.getInstance(), this.model);
        diagram = new CircuitPanel(this.model, false);
        mnemonics.allocateButton(editButton, 'G');
        editButton.setVisible(editVisible);
        editButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent event)
            {
                // Shows the one dialog created in the constructor; no new dialog is made per
                // click.
                getModeController(ModePanel.this).show();
            }
        });

        Border radioButtonBorder = BorderFactory.createEmptyBorder(2,
                                                                   0,
                                                                   2,
                                                                   2);
        // One listener serves all three radios. It ignores the event and reads which radio is
        // selected, so the button group's single selection decides the mode.
        ActionListener modeActionListener = new ActionListener()
        {
            public final void actionPerformed(ActionEvent event)
            {
                applySelectedModeOf(ModePanel.this);
            }
        };
        transparentRadio.setText("Transparent");
        transparentRadio.setBorder(radioButtonBorder);
        mnemonics.allocateRadioButton(transparentRadio, 'T');
        transparentRadio.setName("transparentModeRadio");
        transparentRadio.addActionListener(modeActionListener);
        mixedRadio.setText("Mixed");
        mixedRadio.setBorder(radioButtonBorder);
        mnemonics.allocateRadioButton(mixedRadio, 'x');
        mixedRadio.setName("mixedModeRadio");
        mixedRadio.addActionListener(modeActionListener);
        vlanRadio.setText("VLAN");
        vlanRadio.setBorder(radioButtonBorder);
        mnemonics.allocateRadioButton(vlanRadio, 'v');
        vlanRadio.setName("vlanModeRadio");
        vlanRadio.addActionListener(modeActionListener);
        modeGroup.add(transparentRadio);
        modeGroup.add(mixedRadio);
        modeGroup.add(vlanRadio);
        // Only a starting selection; refreshFromModel at the end of the constructor replaces it
        // with the model's mode.
        transparentRadio.setSelected(true);
        modePanel.setLayout(new GridBagLayoutLowMem());
        Insets modeLabelInsets = new Insets(0, 0, 6, 0);
        // The label and the three radios all use 0 as their first index and 0, 1, 3 and 8 as their
        // second, so each gets its own cell along one line of the grid. The edit button follows at
        // index 10 with 12 px of space above it.
        modePanel.add(modeLabel,
                      new GridConstraints(0,
                                          0,
                                          1,
                                          1,
                                          0.0D,
                                          0.0D,
                                          17,
                                          0,
                                          modeLabelInsets,
                                          0,
                                          0));
        modePanel.add(transparentRadio,
                      new GridConstraints(0,
                                          1,
                                          1,
                                          1,
                                          0.0D,
                                          0.0D,
                                          17,
                                          0,
                                          new Insets(0, 12, 0, 0),
                                          0,
                                          0));
        modePanel.add(mixedRadio,
                      new GridConstraints(0,
                                          3,
                                          1,
                                          1,
                                          0.0D,
                                          0.0D,
                                          17,
                                          0,
                                          new Insets(0, 12, 0, 0),
                                          0,
                                          0));
        modePanel.add(vlanRadio,
                      new GridConstraints(0,
                                          8,
                                          1,
                                          1,
                                          0.0D,
                                          0.0D,
                                          17,
                                          0,
                                          new Insets(0, 12, 0, 0),
                                          0,
                                          0));
        modePanel.add(editButton, GridBagUtil.createCellWithInsets(0, 10, new Insets(12, 0, 0, 0)));
        contentPanel.add(diagram.panel, new GridConstraints(0,
                                                            0,
                                                            1,
                                                            1,
                                                            0.0D,
                                                            0.0D,
                                                            17,
                                                            0,
                                                            new Insets(0, 0, 0, 0),
                                                            0,
                                                            0));
        contentPanel.add(new FillerPanel(),
                         new GridConstraints(10, 0, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(0, 0, 0, 0), 0, 0));
        // modePanel gets a 12 px right inset, which separates it from contentPanel in the next
        // cell.
        mainPanel.add(modePanel, GridBagUtil.createCellWithInsets(0, 0, new Insets(0, 0, 0, 12)));
        mainPanel.add(contentPanel, GridBagUtil.createDefaultCell(1, 0));
        // Syncs the radios, edit button and diagram with the model's current mode as the last
        // construction step, after every component exists.
        refreshFromModel();
    }

    public static AggregationDialog getModeController(ModePanel owner)
    {
        return owner.modeController;
    }

    public static void applySelectedModeOf(ModePanel owner)
    {
        owner.applySelectedMode();
    }

    private void applySelectedMode()
    {
        BridgeMode mode;

        // VLAN is the fallback when neither of the first two radios is selected; the button group
        // keeps at most one radio selected.
        if (transparentRadio.isSelected())
        {
            mode = BridgeMode.TRANSPARENT;
        }
        else
        {
            if (mixedRadio.isSelected())
            {
                mode = BridgeMode.MIXED;
            }
            else
            {
                mode = BridgeMode.VLAN;
            }
        }

        // The model is updated first and the view is then rebuilt from it, so the panel shows
        // whatever mode the model reports after setState, not simply the radio that was clicked.
        model.setState(mode);
        refreshFromModel();
    }

    public void refreshFromModel()
    {
        BridgeMode enumConsts = model.getState();

        // Edit is enabled only in transparent mode, through modePanel's setComponentEnabled.
        modePanel.setComponentEnabled(editButton, enumConsts == BridgeMode.TRANSPARENT);
        // The diagram is refreshed on every call, even when the mode has not changed.
        diagram.updateFromBus();

        if (enumConsts == BridgeMode.TRANSPARENT)
        {
            transparentRadio.setSelected(true);
        }
        else if (enumConsts == BridgeMode.MIXED)
        {
            mixedRadio.setSelected(true);
        }
        else if (enumConsts == BridgeMode.VLAN)
        {
            vlanRadio.setSelected(true);
        }
        else
        {
            // Fails only when assertions are enabled; otherwise an unknown mode leaves the radios
            // as they were.
            assert false;
        }
    }
}
