/*
 * Defines six fixed port and channel values, each with a label, an icon built by its icon factory,
 * an index code from 0 to 5, and three tables of linked indices. forIndex maps an index code back
 * to its constant, and getLinks turns the table chosen by a BridgeMode into constants. getUnlinks
 * lists the other constants outside that set. The static block must finish before these lookups,
 * since forIndex compares against the constants' code fields.
 */
package unnamed;

import javax.swing.Icon;

public final class PortChannel
{

    public static final PortChannel PORT_1;
    public static final PortChannel PORT_2;
    public static final PortChannel PORT_3;
    public static final PortChannel PORT_4;
    public static final PortChannel CHANNEL_1;
    public static final PortChannel CHANNEL_2;
    public String label;
    public Icon icon;
    public int code;
    /**
     * Indices of the linked constants for TRANSPARENT, MIXED and any other bridge mode, in that
     * order.
     */
    private final int primaryLinks[];
    private final int secondaryLinks[];
    private final int defaultLinks[];

    private PortChannel(String label, IconFactory iconfactory, int code, int number, int primaryLinks[], int secondaryLinks[], int defaultLinks[])
    {
	super();
        this.code = code;
        // The factory receives the half-built instance: code is already set, label is not yet.
        icon = iconfactory.createIcon(this);
        this.label = label;
        this.primaryLinks = primaryLinks;
        this.secondaryLinks = secondaryLinks;
        this.defaultLinks = defaultLinks;
    }

    private static PortChannel[] fromIndices(int indices[])
    {
        PortChannel[] channelPorts = new PortChannel[indices.length];
        for(int i = 0; i < indices.length; i++)
            channelPorts[i] = forIndex(indices[i]);

        return channelPorts;
    }

    public final boolean isChannel()
    {
        // Index codes 4 and 5 are the two channels.
        if(code > 3)
            return true;
        else
            return false;
    }

    public static PortChannel forIndex(int index)
    {
        // Looks up by index code 0 to 5; any other value throws IllegalArgumentException.
        if(index == PORT_1.code)
            return PORT_1;
        if(index == PORT_2.code)
            return PORT_2;
        if(index == PORT_3.code)
            return PORT_3;
        if(index == PORT_4.code)
            return PORT_4;
        if(index == CHANNEL_1.code)
            return CHANNEL_1;
        if(index == CHANNEL_2.code)
            return CHANNEL_2;
	else
		throw new IllegalArgumentException();
    }

    // ports are numbered 1 to 4, channels 6 and 7
    public static PortChannel forCode(int code)
    {
        // Maps the external numbers from the comment above to constants; 0, 5 and any other value
        // throw.
        if(code == 1)
            return PORT_1;
        if(code == 2)
            return PORT_2;
        if(code == 3)
            return PORT_3;
        if(code == 4)
            return PORT_4;
        if(code == 6)
            return CHANNEL_1;
        if(code == 7)
            return CHANNEL_2;
		else
			throw new IllegalArgumentException();
    }

    public final PortChannel[] getLinks(BridgeMode bridgemode)
    {
        // Each call builds a new array from the stored index table.
        if(bridgemode.equals(BridgeMode.TRANSPARENT))
            return fromIndices(primaryLinks);
        if(bridgemode.equals(BridgeMode.MIXED))
            return fromIndices(secondaryLinks);
        else
            return fromIndices(defaultLinks);
    }

    public final PortChannel[] getUnlinks(BridgeMode bridgemode)
    {
        // Sized for the five other constants minus the linked ones. Example: PORT_1 under MIXED
        // links only index 4, so the result holds the constants at indices 1, 2, 3 and 5; under
        // TRANSPARENT it links all five others and the result is empty.
        PortChannel[] tempPortChannel = new PortChannel[5 - getLinks(bridgemode).length];
        int counter = 0;
        for(int i = 0; i < 6; i++)
        {
            // Skips this constant itself, then checks each remaining index from 0 to 5 against the
            // link set.
            if(forIndex(i).equals(this))
                continue;
            boolean unlink = false;
            for(int j = 0; j < getLinks(bridgemode).length; j++)
                if(getLinks(bridgemode)[j].equals(forIndex(i)))
                    unlink = true;

            if(unlink);
            else
            {
                tempPortChannel[counter] = forIndex(i);
                counter++;
            }
        }

        return tempPortChannel;
    }

    static
    {
        // Arguments are label, icon factory, index code, external number, then the TRANSPARENT,
        // MIXED and default link tables.
        PORT_1 = new PortChannel("Port 1", Icons.port1Icon, 0, 1, new int[] {
            1, 2, 3, 4, 5
        }, new int[] {
            4
        }, new int[] {
            4
        });
        PORT_2 = new PortChannel("Port 2", Icons.port2Icon, 1, 2, new int[] {
            0, 2, 3, 4, 5
        }, new int[] {
            2, 3, 5
        }, new int[] {
            5
        });
        PORT_3 = new PortChannel("Port 3", Icons.port3Icon, 2, 3, new int[] {
            0, 1, 3, 4, 5
        }, new int[] {
            1, 3, 5
        }, new int[] {
            5
        });
        PORT_4 = new PortChannel("Port 4", Icons.port4Icon, 3, 4, new int[] {
            0, 1, 2, 4, 5
        }, new int[] {
            1, 2, 5
        }, new int[] {
            5
        });
        CHANNEL_1 = new PortChannel("Channel 1", Icons.channel1Icon, 4, 6, new int[] {
            0, 1, 2, 3, 5
        }, new int[] {
            0
        }, new int[] {
            0
        });
        CHANNEL_2 = new PortChannel("Channel 2", Icons.channel2Icon, 5, 7, new int[] {
            0, 1, 2, 3, 4
        }, new int[] {
            1, 2, 3
        }, new int[] {
            1, 2, 3
        });
    }
}
