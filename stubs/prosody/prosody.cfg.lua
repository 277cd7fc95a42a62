-- The real XMPP server (Debian's prosody) standing in for the speaker's chat server, on 127.0.0.1 only.
-- Started by .ci/run and the README's start command: prosody --config stubs/prosody/prosody.cfg.lua -F
run_as_root = true
data_path = "target/prosody"
pidfile = "prosody.pid"
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
-- relative to data_path, where prosody changes its working directory
plugin_paths = { "../../stubs/prosody/plugins" }
modules_enabled = { "roster"; "saslauth"; "legacyauth"; "disco"; "ping"; "posix"; "bare_conflict"; }
modules_disabled = { "s2s"; "offline"; }
authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
log = { { levels = { min = "info" }, to = "console" } }
VirtualHost "localhost"
