-- Stand-in config for the app's chat server (XMPP, smack 3.2.1 on the app's side): Debian's prosody,
-- run by stubs/prosody/start.sh, listening on 127.0.0.1 only. The app connects to the domain of its
-- imLoginId (what the HTTP stand-in hands out at login: u<login id>@localhost) on port 5222, logs in with
-- non-SASL jabber:iq:auth (mod_legacyauth) without TLS, joins imPublicRoom (public@conference.localhost)
-- and reads pubsub events of node "sysmsg". Accounts are made by the HTTP stand-in with
-- "prosodyctl --config stubs/prosody/prosody.cfg.lua register USER localhost PASSWORD"; the HTTP
-- stand-in also registers the system sender system@localhost and the helper helper@localhost.
-- mod_xx_standin.lua beside this file does what the app's own server did beyond plain XMPP (see there).

run_as_root = true
data_path = "/tmp/xx-prosody"
pidfile = "/tmp/xx-prosody/prosody.pid"
log = { info = "/tmp/xx-prosody/prosody.log" }
certificates = "/tmp/xx-prosody"

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_direct_tls_ports = { }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

authentication = "internal_plain"
storage = "internal"

-- legacyauth for the app (SASL off); saslauth for plain smack clients (a test's second account).
-- No tls module: nothing is offered that smack would negotiate. No s2s: one server, no outside peers.
modules_enabled = {
	"roster"; "legacyauth"; "saslauth"; "disco"; "ping"; "posix"; "xx_standin";
}
-- mod_xx_standin is found beside this file (as an absolute path: prosody changes directory later).
local here = debug.getinfo(1, "S").source:match("^@(.*)/[^/]*$") or "."
if here:sub(1, 1) ~= "/" then
	here = require "lfs".currentdir() .. "/" .. here
end
plugin_paths = { here }
modules_disabled = { "s2s" }

VirtualHost "localhost"

-- The public room comes into being at its first join, usable at once, and stays when empty.
Component "conference.localhost" "muc"
	muc_room_locking = false
	muc_room_default_persistent = true

-- The system sender (imSystem, system@localhost) owns and publishes node "sysmsg".
Component "pubsub.localhost" "pubsub"
	admins = { "system@localhost" }
	autocreate_on_publish = true
