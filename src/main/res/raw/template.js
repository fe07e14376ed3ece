(function (env) {
  var listeners = {}, state = 'loading', sizes = {};
  function call(command, params) {
    var q = [];
    for (var k in params || {}) q.push(k + '=' + encodeURIComponent(params[k]));
    window.location.href = 'mraid://' + command + (q.length ? '?' + q.join('&') : '');
  }
  window.mraid = {
    env: env,
    getVersion: function () { return '3.0'; },
    getState: function () { return state; },
    addEventListener: function (event, fn) {
      (listeners[event] = listeners[event] || []).push(fn);
      call('addEventListener', {event: event});
    },
    open: function (url) { call('open', {url: url}); },
    playVideo: function (url) { call('playVideo', {url: url}); },
    _set: function (key, value) { if (key === 'state') state = value; else sizes[key] = value; },
    _fire: function (event) {
      var args = Array.prototype.slice.call(arguments, 1);
      (listeners[event] || []).forEach(function (fn) { fn.apply(null, args); });
    }
  };
})(%@);
