-- Stand-in for what the app's own chat server did beyond plain XMPP (the maker's server can't be had),
-- loaded by prosody.cfg.lua on VirtualHost "localhost":
--  * it acknowledges each chat message a client sends with <message id='(that id)' reciept='1'/>: the
--    app marks its row as taken by the server and only then shows it;
--  * it takes the app's own acks (<message type='recv' id='...'/>, one for each message and pubsub
--    event the app gets) without passing them on;
--  * it makes a friend request mutual once accepted: when a user answers a pending request with
--    <presence type='subscribed'/>, both end up with subscription "both" (the app asks nothing back);
--  * it subscribes each user who signs in to node "sysmsg" of pubsub.<host> (created there with
--    system@<host> as its owner), so what system@<host> publishes there reaches every user;
--  * it pings (XEP-0199) each new client session that has not started to sign in a second after its
--    stream opened: the app signs in when the server's first IQ arrives.
local st = require "util.stanza";
local jid_bare = require "util.jid".bare;
local jid_split = require "util.jid".split;
local rostermanager = require "core.rostermanager";
local modulemanager = require "core.modulemanager";

local sysmsg_node = "sysmsg";
local pubsub_host = "pubsub." .. module.host;
local sysmsg_owner = "system@" .. module.host;

local function take_message(event)
	local origin, stanza = event.origin, event.stanza;
	if origin.type ~= "c2s" then
		return;
	end
	if stanza.attr.type == "recv" then
		return true;
	end
	if stanza.attr.type == "chat" and stanza.attr.id and stanza:get_child("body") then
		origin.send(st.message({ from = module.host, id = stanza.attr.id, reciept = "1" }));
	end
end
module:hook("pre-message/bare", take_message, 10);
module:hook("pre-message/full", take_message, 10);
module:hook("pre-message/host", take_message, 10);

-- Runs before mod_presence handles the acceptance: the one who accepts asks back and the requester
-- agrees, so mod_presence's own steps then end at "both" on both rosters and push them.
module:hook("pre-presence/bare", function(event)
	local origin, stanza = event.origin, event.stanza;
	if origin.type ~= "c2s" or stanza.attr.type ~= "subscribed" or not stanza.attr.to then
		return;
	end
	local user, host = origin.username, origin.host;
	local contact = jid_bare(stanza.attr.to);
	local contact_user, contact_host = jid_split(contact);
	if contact_host ~= host or not contact_user
			or not rostermanager.is_contact_pending_in(user, host, contact) then
		return;
	end
	local me = user .. "@" .. host;
	rostermanager.set_contact_pending_out(user, host, contact);
	rostermanager.set_contact_pending_in(contact_user, host, me);
	rostermanager.subscribed(contact_user, host, me);
	rostermanager.process_inbound_subscription_approval(user, host, contact);
end, 10);

module:hook("resource-bind", function(event)
	local session = event.session;
	local pubsub = modulemanager.get_module(pubsub_host, "pubsub");
	local service = pubsub and pubsub.get_service and pubsub.get_service();
	if not service then
		module:log("warn", "no pubsub service at %s: %s gets no system messages", pubsub_host, session.username);
		return;
	end
	if not service.nodes[sysmsg_node] then
		service:create(sysmsg_node, true);
		service:set_affiliation(sysmsg_node, true, sysmsg_owner, "owner");
	end
	local me = session.username .. "@" .. session.host;
	local _, subscribed = service:get_subscription(sysmsg_node, true, me);
	if not subscribed then
		service:add_subscription(sysmsg_node, true, me);
	end
end);

-- Sent after a second in which the client has started no sign-in: a SASL client (a test's plain smack)
-- signs in at once, and its answer to a ping, sent after its <auth>, would fall into the stream that
-- SASL restarts. The app waits for this IQ and signs in with jabber:iq:auth, which restarts nothing.
module:hook("stream-features", function(event)
	local session = event.origin;
	if session.type ~= "c2s_unauthed" or session.xx_pinged then
		return;
	end
	session.xx_pinged = true;
	module:add_timer(1, function()
		local sasl = session.sasl_handler;
		if not session.destroyed and session.type == "c2s_unauthed" and not (sasl and sasl.selected) then
			session.send(st.iq({ type = "get", from = module.host, id = "xx-ping-" .. session.streamid })
				:tag("ping", { xmlns = "urn:xmpp:ping" }));
		end
	end);
end);
