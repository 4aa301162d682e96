package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.SpinnerModel;

/**
 * The transport channel capacities of the Ethernet bridge as the bridge settings edit them: the
 * capacity type to choose, the capacity of channels C1 and C2 as spinner models holding
 * BigDecimal values, and each channel's capacity as Mbit/s text.
 */
public interface ChannelCapacityModel
{
	/**
	 * True once the capacities have been loaded; until then the models below may hold no read
	 * values.
	 */
	boolean isLoaded();

	ComboBoxModel getCapacityTypeModel();

	SpinnerModel getChannel1Model();

	SpinnerModel getChannel2Model();

	String getChannel1Mbps();

	String getChannel2Mbps();
}
