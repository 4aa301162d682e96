/*
 * Wraps a login session around two components, a device profile and security settings, that are
 * fetched together from a component model. attachListener registers this object with the model so
 * that dependant events are turned into builder events. startSession creates a login panel whose
 * callbacks raise further builder events and place the panel into a startup dialog. detach undoes
 * the registration made by attachListener.
 */
package wmt.radiodist.app;

import unnamed.ConfigKey;
import unnamed.ConnectionState;
import unnamed.ContextSource;
import unnamed.DependantEvent;
import unnamed.DeviceProfile;
import unnamed.LogicalComponentModel;
import unnamed.LoginListener;
import unnamed.LoginPanel;
import unnamed.Notifier;
import unnamed.Preconditions;
import unnamed.SecuritySettings;
import unnamed.StartupDialog;

public final class LoginSession {
    private final ContextSource holder;
    private final DeviceProfile  stateMachine;
    private final SecuritySettings  connection;
    private LoginPanel sessionTask;
	private final RadioWmtBuilder builder;
	private final LogicalComponentModel manager;

	/**
	 * The model is null-checked before use and the builder is not; both components come from one
	 * lookup using the two keys, and the casts assume the holder returns those types.
	 */
	public LoginSession(RadioWmtBuilder builder, LogicalComponentModel componentModel) {
		this.builder = builder;
		Preconditions.checkNotNull(componentModel);

		this.manager = componentModel;

		this.holder         = this.manager.getComponentsFor(new ConfigKey[]{ RadioWmtBuilder.deviceProfileKey(), RadioWmtBuilder.securitySettingsKey()},  null);
		this.stateMachine   = (DeviceProfile)       this.holder.get(RadioWmtBuilder.deviceProfileKey());
		this.connection     = (SecuritySettings) this.holder.get(RadioWmtBuilder.securitySettingsKey());
	}

	public void attachListener() {
		// This object is the registration key, which is what detach passes to removeValue.
		manager.setModelValues(
			this,
			this.holder,
			new Notifier[] { new Notifier() {
                
				public void onDependantEvent(DependantEvent event) {
					// Only event types 2 to 5 are handled; any other type is ignored. The builder
					// event then depends on whether the holder is currently available.
					if (event.type == 2 || 
						event.type == 3 || 
						event.type == 4 || 
						event.type == 5) {
						if (holder.isAvailable()) {
							RadioWmtBuilder.sendEvent(builder, 120);
						} else {
							RadioWmtBuilder.sendEvent(builder, 121);
						}
					}
				}}
			});
	}

	public boolean isConnected() {
		// When settings are not loaded, assert false fails only with assertions enabled; otherwise
		// the method returns false.
		if (!this.connection.isLoaded()) {
			assert false;
			return false;
		} else {
			return this.connection.isEnabled();
		}
	}

	public boolean isIdle() {
		return stateMachine.getState() == ConnectionState.IDLE;
	}

	public boolean isActive() {
		// Active means any state other than STOPPED or IDLE.
		return ((this.stateMachine.getState() != ConnectionState.STOPPED) && (this.stateMachine.getState() != ConnectionState.IDLE));
	}

	public void detach() {
		this.manager.removeValue(this);
	}

	private void bindSession(final StartupDialog dialog) {
		// Does nothing until startSession has created the panel; the panel is passed as both
		// arguments.
		if (this.sessionTask != null) {
			dialog.setContent(this.sessionTask, this.sessionTask);
		}
	}

	/**
	 * Each call builds a new panel that replaces any earlier one.
	 */
	public void startSession(final StartupDialog dialog) {
		final RadioWmtBuilder builder = this.builder;
		this.sessionTask = new LoginPanel(RadioWmtBuilder.getOwner(builder), this.stateMachine, this.connection, new LoginListener() {
				public void onStateChanged(ConnectionState state) {
					RadioWmtBuilder.sendEvent(builder, 131);
				}

				public void onRetry() {
					RadioWmtBuilder.sendEvent(builder, 132);
				}

				public void onSuccess() {
					bindSession(dialog);
				}
			}, builder.sessionConfig, builder.sessionOptions);

		// With a pending reset the panel is bound at once; otherwise binding waits for the
		// onSuccess callback.
		if (this.sessionTask.resetPending) {
			bindSession(dialog);
		}

		this.sessionTask.focusUserName();
	}

}
