/*
 * Compares a local card with its peer, both reached through a Sided context, and for supported
 * pairs of the same card type writes local values onto the peer. Each change made or failed is
 * recorded as one message line. initSubModels must run first to create a config sub-model per side
 * and card type (RAC gets PathConfig, DAC gets PowerConfig, DAC_SDH gets AtpcConfig).
 * compareAndCollect then chooses one comparison branch by card type and assumes those sub-models
 * exist. showMismatches displays the resulting lines, while onEvent reruns the check and fires a
 * change when anything was reported.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

// keeps the settings of a local card and its peer consistent;
// differences in configuration are resolved by copying the local settings to the peer
public class PeerConfigSynchronizer extends BasePanel2 implements MismatchReporter
{
	/**
	 * Shared by every add*Message call; cleared at the start of each compareAndCollect and turned
	 * into lines by buildMessages.
	 */
	private final List messages = new ArrayList();
	
	private final Sided context;

	// may be null
	private PathConfig localPath;

	/**
	 * This and the other sub-model fields stay null until initSubModels finds a card of the
	 * matching type on that side.
	 */
	private PathConfig peerPath;
	
	private PowerConfig localPower;
	
	private PowerConfig peerPower;
	
	private AtpcConfig localAtpc;
	
	private AtpcConfig peerAtpc;

	// prevents reentrancy
	private boolean checking = false;

	public PeerConfigSynchronizer(Context p, Sided sc)
	{
		super(p);
		Preconditions.checkNotNull(sc);
		this.context = sc;
	}

	public final void initSubModels()
	{
		// Each sub-model is created only while its field is null. A later call therefore only adds
		// what is missing, for example after a card appears, and never replaces or removes
		// existing sub-models.
		if (!context.hasPeer()) return;
		if (needsLocalPath())
		{
			localPath = new PathConfig(this, ConfigName.LOCAL);
		}
		if (needsPeerPath())
		{
			peerPath = new PathConfig(this, ConfigName.PEER);
		}
		if(needsLocalPower())
		{
			localPower = new PowerConfig(this, ConfigName.LOCAL);
		}
		if(needsPeerPower())
		{
			peerPower = new PowerConfig(this, ConfigName.PEER);
		}
		if(needsLocalAtpc())
		{
			localAtpc = new AtpcConfig(this, ConfigName.LOCAL);
		}
		if(needsPeerAtpc())
		{
			peerAtpc = new AtpcConfig(this, ConfigName.PEER);
		}
	}

	public final void showMismatches()
	{
		// null means nothing changed or failed, there is no peer, or a check was already running.
		String[] err = compareAndCollect();
		if (err != null)
		{
			showMessages(err);
		}
	}

	public final void onEvent(ChangeEvent4 e)
	{
		// Because the method is synchronized and Java monitors are reentrant, a nested call on the
		// same thread during a check is stopped by the checking flag and returns null.
		String[] err = compareAndCollect();
		if (err != null)
		{
			fireChanged();
		}
	}

	private boolean needsLocalPath()
	{
		if (localPath == null && localPathMatches()) { return true; }
		return false;
	}

	private boolean localPathMatches()
	{
		if (context.hasLocalCard() && isKindK(context.getLocalCard())) { return true; }
		return false;
	}

	private boolean needsPeerPath()
	{
		if (peerPath == null && peerPathMatches()) { return true; }
		return false;
	}

	private boolean peerPathMatches()
	{
		if (context.hasPeerCard() && isKindK(context.getPeerCard())) { return true; }
		return false;
	}

	private static boolean isKindK(Card c)
	{
		// Only RAC cards qualify for the path sub-models.
		if (c.getType() == CardType.RAC) { return true; }
		return false;
	}
	
	private boolean needsLocalPower()
	{
		if(localPower == null && localPowerMatches())
		{
			return true;
		}
		return false;
	}
	
	private boolean needsLocalAtpc()
	{
		if(localAtpc == null && localAtpcMatches())
		{
			return true;
		}
		return false;
	}
	
	private boolean needsPeerAtpc()
	{
		if(peerAtpc == null && peerAtpcMatches())
		{
			return true;
		}
		return false;
	}

	private boolean localAtpcMatches()
	{
		if(context.hasLocalCard() && isKindC(context.getLocalCard()))
		{
			return true;
		}
		return false;
	}
	
	private boolean peerAtpcMatches()
	{
		if(context.hasPeerCard() && isKindC(context.getPeerCard()))
		{
			return true;
		}
		return false;
	}
	
	private boolean localPowerMatches()
	{
		if(context.hasLocalCard() && isKindZ(context.getLocalCard()))
		{
			return true;
		}
		return false;
	}
	
	private boolean needsPeerPower()
	{
		if(peerPower == null && peerPowerMatches())
		{
			return true;
		}
		return false;
	}
	
	private boolean peerPowerMatches()
	{
		if(context.hasPeerCard() && isKindZ(context.getPeerCard()))
		{
			return true;
		}
		return false;
	}

	private static boolean isKindC(Card card)
	{
		if(card.getType() == CardType.DAC_SDH)
		{
			return true;
		}
		return false;
	}
	
	private static boolean isKindZ(Card card)
	{
		if(card.getType() == CardType.DAC)
		{
			return true;
		}
		return false;
	}
	
	// returns messages describing the settings that were matched or failed to match
	// between local and peer, or null if there were none or a check is already running.
	// We're only concerned about supporting pairs of the same card type
	public final synchronized String[] compareAndCollect()
	{
		// This early return happens before clearMessages, so the list from the running check is
		// left intact.
		if (checking) return null;
		if (!context.hasPeer()) return null;

		checking = true;
		try
		{
			clearMessages();
			// The branches are exclusive and RAC pairs take precedence. A mixed pair, such as a
			// local RAC with a peer DAC, matches no branch, so the list stays empty and the result
			// is null.
			if (localPathMatches() && peerPathMatches())
			{
				// These sub-models exist only if initSubModels ran after both cards were known;
				// otherwise the checks below throw NullPointerException.
				assert localPath != null && peerPath != null;
				ProtectionType path = getCurrentPath();
				checkSpacing(path);
				checkFrequency(path);
				checkPower(path);
				checkAtpc(path);
				checkPolarity(path);
			}
			else if(localPowerMatches() && peerPowerMatches())
			{
				assert localPower != null && peerPower != null;
				comparePower();
			}
			else if(localAtpcMatches() && peerAtpcMatches()){
				assert localAtpc != null && peerAtpc != null;
				compareAtpc();
			}
			
			String[] rv = buildMessages();
			return rv;
		}
		finally
		{
			// The flag is reset even if a check throws, so later calls are not blocked.
			checking = false;
		}
	}
	
	private void comparePower()
	{
		// DAC power settings are compared for every protection type, unlike the ATPC settings.
		compareSettings(localPower.powerSettings, peerPower.powerSettings);
	}
	
	private void compareAtpc()
	{
		// ATPC settings are only compared for the protection types accepted by isRelevantPath
		if(isRelevantPath(getCurrentPath()))
		{
			compareSettings(localAtpc.enabledSettings, peerAtpc.enabledSettings);
			compareSettings(localAtpc.powerSettings, peerAtpc.powerSettings);
			compareSettings(localAtpc.marginSettings, peerAtpc.marginSettings);
		}
	}
	
	private void compareSettings(SettingGroup local, SettingGroup peer)
	{
		try
		{
			// Each returned line is recorded as a "Set ... to match" message. A
			// SettingMismatchException becomes one failure message naming the setting, and any
			// lines from the failed call are lost.
			String[] err = local.matchTo(peer, getCurrentPath());
			if (err != null && err.length > 0)
			{
				addMessages(err);
			}
		}
		catch (SettingMismatchException e)
		{
			addMismatchMessage(e.settingName);
		}
	}
	
	private static boolean isRelevantPath(ProtectionType p)
	{
		// Only tributaryAlwaysOn and tributaryYCable are accepted.
		if(p != ProtectionType.tributaryAlwaysOn && p != ProtectionType.tributaryYCable) { return false; }
		return true;
	}

	private void checkPolarity(ProtectionType path)
	{
		assert path != null;
		if (path.isHotStandby())
		{
			if (localPath.polarity.isSupported() && peerPath.polarity.isSupported())
			{
				fixPolarity();
			}
		}
	}

	private void fixPolarity()
	{
		Polarity localPolarity = localPath.polarity.getPolarity();
		Polarity peerPolarity = peerPath.polarity.getPolarity();
		if (!localPolarity.equals(peerPolarity))
		{
			try
			{
				peerPath.polarity.setPolarity(localPolarity);
				addMatchMessage("Peer Polarity");
			}
			catch (Exception e)
			{
				addMismatchMessage("Peer Polarity");
			}
		}
	}

	// copies Tx/Rx spacing and Tx frequency from the local to the peer path
	private void checkSpacing(ProtectionType path)
	{
		assert path != null;
		if (isActivePath(path))
		{
			if (localPath.radio.supportsSpacing() && peerPath.radio.supportsSpacing())
			{
				fixSpacing();
				fixFrequency();
			}
		}
	}

	private static boolean isActivePath(ProtectionType path)
	{
		// Only hotStandby and spaceDiversity count here, so spacing, power and ATPC are left alone
		// for other protection types.
		if (path.equals(ProtectionType.hotStandby) || path.equals(ProtectionType.spaceDiversity)) { return true; }
		return false;
	}

	private void fixSpacing()
	{
		BigDecimal localSpacing = localPath.radio.getSpacing();
		BigDecimal peerSpacing = peerPath.radio.getSpacing();
		// BigDecimal.equals also compares scale, so 1.0 and 1.00 count as different and the peer
		// value is rewritten.
		if (!localSpacing.equals(peerSpacing))
		{
			try
			{
				peerPath.radio.setSpacing(localSpacing);
				addMatchMessage("Tx/Rx spacing");
			}
			catch (Exception e)
			{
				addMismatchMessage("Tx/Rx spacing");
			}
		}
	}

	private void fixFrequency()
	{
		BigDecimal localFrequency = localPath.radio.getFrequency();
		BigDecimal peerFrequency = peerPath.radio.getFrequency();
		if (!localFrequency.equals(peerFrequency))
		{
			try
			{
				peerPath.radio.setFrequency(localFrequency);
				addMatchMessage("Tx frequency");
			}
			catch (Exception e)
			{
				addMismatchMessage("Tx frequency");
			}
		}
	}

	// matches the peer's frequency settings to the local ones
	private void checkFrequency(ProtectionType path)
	{
		assert path != null;
		compareSettings(localPath.frequencySettings, peerPath.frequencySettings);
	}

	// check and correct Tx power and Tx mute settings
	private void checkPower(ProtectionType path)
	{
		assert path != null;

		if (isActivePath(path))
		{
			if (localPath.transmitter.supportsPower() && peerPath.transmitter.supportsPower())
			{
				fixPower();
				fixMute();
			}
		}
	}

	private void fixPower()
	{
		BigDecimal localPower = localPath.transmitter.getPower();
		BigDecimal peerPower = peerPath.transmitter.getPower();
		if (!peerPower.equals(localPower))
		{
			try
			{
				peerPath.transmitter.setPower(localPower);
				addMatchMessage("Tx power");
			}
			catch (Exception e)
			{
				addMismatchMessage("Tx power");
			}
		}
	}

	// when the mute states differ, both ends are muted
	private void fixMute()
	{
		boolean localMute = localPath.transmitter.isMuted();
		boolean peerMute = peerPath.transmitter.isMuted();
		// Example: local unmuted and peer muted, so the local transmitter is muted and the peer is
		// left as is. Mute states are never equalised by unmuting.
		if (peerMute != localMute)
		{
			try
			{
				if (!localMute) localPath.transmitter.setMuted(true);
				if (!peerMute) peerPath.transmitter.setMuted(true);
				addMatchMessage("Factory Tx Mute");
			}
			catch (Exception e2)
			{
				addMismatchMessage("Factory Tx Mute");
			}
		}
	}

	// check and correct adaptive transmit power control parameters
	private void checkAtpc(ProtectionType path)
	{
		assert path != null;
		AtpcSettings localAtpc = localPath.atpc;
		AtpcSettings peerAtpc = peerPath.atpc;
		if (isActivePath(path))
		{
			if (localAtpc.supportsAtpc() && peerAtpc.supportsAtpc() && localAtpc.isAtpcEditable() && peerAtpc.isAtpcEditable())
			{
				// The enabled state is synchronised first. The remaining ATPC values are copied
				// only when the local end is enabled; otherwise the peer's max, min and target are
				// left untouched.
				fixAtpcEnabled();
				// fix the rest if transmit power control is enabled on the local end
				if (localAtpc.isAtpcEnabled())
				{
					fixAtpcMax();
					fixAtpcMin();
					fixAtpcTarget();
				}
			}
		}
	}

	private void fixAtpcEnabled()
	{
		boolean localEnabled = localPath.atpc.isAtpcEnabled();
		boolean peerEnabled = peerPath.atpc.isAtpcEnabled();
		if (peerEnabled != localEnabled)
		{
			try
			{
				peerPath.atpc.setAtpcEnabled(localEnabled);
				addMatchMessage("ATPC enabled state");
			}
			catch (Exception e)
			{
				addMismatchMessage("ATPC enabled state");
			}
		}
	}

	private void fixAtpcMax()
	{
		BigDecimal localMax = localPath.atpc.getMaxPower();
		BigDecimal peerMax = peerPath.atpc.getMaxPower();
		if (!peerMax.equals(localMax))
		{
			try
			{
				peerPath.atpc.setMaxPower(localMax);
				addMatchMessage("ATPC maximum power");
			}
			catch (Exception e)
			{
				addMismatchMessage("ATPC maximum power");
			}
		}
	}

	private void fixAtpcMin()
	{
		BigDecimal localMin = localPath.atpc.getMinPower();
		BigDecimal peerMin = peerPath.atpc.getMinPower();
		if (!peerMin.equals(localMin))
		{
			try
			{
				peerPath.atpc.setMinPower(localMin);
				addMatchMessage("ATPC minimum power");
			}
			catch (Exception e)
			{
				addMismatchMessage("ATPC minimum power");
			}
		}
	}

	private void fixAtpcTarget()
	{
		BigDecimal localTarget = localPath.atpc.getTargetFadeMargin();
		BigDecimal peerTarget = peerPath.atpc.getTargetFadeMargin();
		if (!peerTarget.equals(localTarget))
		{
			try
			{
				peerPath.atpc.setTargetFadeMargin(localTarget);
				addMatchMessage("ATPC target fade margin");
			}
			catch (Exception e)
			{
				addMismatchMessage("ATPC target fade margin");
			}
		}
	}
	
	private void clearMessages()
	{
		messages.clear();
	}
	
	private void addMessages(String[] s)
	{
		for(int i = 0; i < s.length; i++)
		{
			addMatchMessage(s[i]);
		}
	}
	
	private void addMatchMessage(String p)
	{
		Preconditions.checkNotNull((Object) p);
		ProtectionType currentPath = getCurrentPath();
		// With primary label X and secondary label Y on a non-ring path this gives "Set X path and
		// Y path Tx power to match for protected configuration".
		StringBuffer m = new StringBuffer();
		m.append("Set ");
		m.append(describeLocal(currentPath));
		m.append(" and ");
		m.append(describePeer(currentPath));
		m.append(" ");
		m.append(p);
		m.append(" to match for ");
		m.append(describeKind(currentPath));
		messages.add(m.toString());
	}
	
	private void addMismatchMessage(String p)
	{
		Preconditions.checkNotNull((Object) p);
		ProtectionType currentPath = getCurrentPath();
		StringBuffer m = new StringBuffer();
		// Example: "Failed to match Y path Tx power to X path Tx power for ring configuration";
		// the setting name appears twice.
		m.append("Failed to match ");
		m.append(describePeer(currentPath));
		m.append(" ");
		m.append(p);
		m.append(" to ");
		m.append(describeLocal(currentPath));
		m.append(" ");
		m.append(p);
		m.append(" for ");
		m.append(describeKind(currentPath));
		messages.add(m.toString());
	}

	private static String describeLocal(ProtectionType currentPath)
	{
		if(currentPath == null)
		{
			// The plain "path" fallback is reached only when assertions are disabled.
			assert false;
			return "path";
		}
		return currentPath.getPrimaryLabel()+ " path";
	}
	
	private static String describePeer(ProtectionType currentPath)
	{
		if(currentPath == null)
		{
			assert false;
			return "path";
		}
		return currentPath.getSecondaryLabel()+ " path";
	}
	
	private static String describeKind(ProtectionType currentPath)
	{
		return currentPath.isRingProtection() ? "ring configuration" : "protected configuration";
	}
	
	private String[] buildMessages()
	{
		String[] rv = null;
		if(!messages.isEmpty())
		{
			// An empty list leaves rv null, which is how callers tell that nothing was reported.
			rv = Message.toLines(context.getName(), messages);
		}
		return rv;
	}
	
	private ProtectionType getCurrentPath()
	{
		// Read fresh on every call, so each message reflects the protection type at the moment it
		// is added.
		return context.getProtectionType();
	}
}
