package app.config

// A fresh, empty configuration (SwitchProvider selector 3).
class ConfigHolder
