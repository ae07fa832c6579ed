package setup

// The wrapper's lazy value is the backported-fix set that SwitchProvider(wrapper) provides.
typealias Initializer = app.widget.support.SwitchProvider
