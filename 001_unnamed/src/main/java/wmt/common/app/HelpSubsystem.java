package wmt.common.app;

import wmt.common.framework.EventOID;

/**
 * The help that the program shows: the working one from reflection.jar, or the disabled one when
 * no help set is installed.
 */
public interface HelpSubsystem {
	void showEventOID(EventOID eventOID);

	void showEventOID(boolean isIdu, EventOID eventOID);

	boolean doesTopicIdExist(EventOID eventOID);

	boolean doesTopicIdExist(EventOID eventOID, boolean isIdu);

	void showManualTopic(String topicId);

	void showWarningMessage();

	boolean doesHelpSetExist();
}
