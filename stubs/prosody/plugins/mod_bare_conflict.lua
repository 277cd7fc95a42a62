-- Ends a session that a new login with the same resource replaces with a bare <conflict/> stream error, as
-- Openfire (the app's chat server) does. prosody adds a <text/> to it, and smack 3.1.0 names a stream error after
-- its last child element, so the app (and smack's reconnection manager) would see "text" instead of "conflict".
module:hook("stream-features", function (event)
	local session = event.origin;
	if session.bare_conflict then
		return;
	end
	session.bare_conflict = true;
	local close = session.close;
	session.close = function (self, reason, ...)
		if type(reason) == "table" and reason.condition == "conflict" then
			reason = "conflict";
		end
		return close(self, reason, ...);
	end;
end, 10);
