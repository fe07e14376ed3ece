#!/usr/bin/env python3
"""Stand-in for every server the app calls: the portal API, Monst multi matching, the chatbot,
article search, the announcements JSON and the two Firebase Storage JSON files; the portal's web login and
moderation; the ad servers of the repo's ad SDK code (VAMP mediation, nordelin VAST, jp.lorlevik rewarded video, the
Five-based SDK).

One program, stdlib only. Usage: python3 server.py [port]   (default 18080)
The app keeps its hosts; with the setting on it sends every request here, keeping the original
host in the Host header. The paths of the hosts don't collide, so routing is by path.
State lives in memory; seed data comes from data/*.json next to this file.
"""
import email
import email.policy
import json
import os
import re
import struct
import sys
import threading
import time
import uuid
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, urlparse, unquote

HERE = os.path.dirname(os.path.abspath(__file__))
PORTAL = "https://portal.example"
FAVORITE_LIMIT = 20
HIDE_AFTER_REPORTS = 3
FEED_PAGE = 5       # posts on one page of a feed
AD_AFTER = 3        # a feed page's native-ad insertion row follows its third post


def load(name):
    with open(os.path.join(HERE, "data", name), encoding="utf-8") as f:
        return json.load(f)


class ApiError(Exception):
    def __init__(self, status, message, type_="ApiException", code=0):
        super().__init__(message)
        self.status, self.message, self.type, self.code = status, message, type_, code

    def body(self):
        return {"error": {"message": self.message, "type": self.type, "code": self.code}}


def now():
    return int(time.time())


def iso(ts):
    return time.strftime("%Y-%m-%d %H:%M:%S", time.localtime(ts))


class State:
    """Everything the server remembers between requests."""

    def __init__(self, base):
        self.base = base
        self.lock = threading.RLock()
        self.vast_events = []
        self.lorlevik_logs = []    # events the jp.lorlevik SDK uploaded to its log server
        g = load("games.json")
        self.games = {x["id"]: x for x in g["games"]}
        self.articles = {x["id"]: x for x in g["articles"]}
        self.walk_notices = g["walkthrough_announcements"]
        self.header_video = g["header_video"]
        self.gamedb = load("gamedb.json")
        self.monst = load("monst.json")
        self.notices = load("notices.json")
        self.videos = load("videos.json")["videos"]
        self.five = load("five.json")
        self.views = {}            # article id -> first-view count
        self.users = {}            # user id -> user
        self.tokens = {}           # authorization key -> user id
        self.devices = {}          # push device id -> {"token", "settings", "user"}
        self.posts = {}            # post id -> post
        self.comments = {}         # comment id -> comment
        self.follows = set()       # (follower, followee)
        self.reports = []
        self.members = {}          # game id -> set of user ids
        self.recruits = {}         # recruitment id -> recruitment
        self.abuse = []
        self.seq = 100
        self.streamed = 0          # the newest post's streamed time (ms), feeds' paging cursor
        self.maintenance = False   # while on, the API answers 503
        # one other member and the posts (notices.json), so communities and the feeds of its followers are not empty
        other = self.new_user("ゲーム好きさん", grade=1)
        for gid in self.notices["communities"]:
            self.members.setdefault(gid, set()).add(other["id"])
        for body, gid in self.notices["posts"]:
            self.create_post(other, body, gid)

    def next_id(self):
        self.seq += 1
        return self.seq

    def image(self, name):
        return "%s/img/%s.png" % (self.base, name)

    # users -------------------------------------------------------------------------------
    def new_user(self, name, grade=0):
        uid = str(self.next_id())
        key = uuid.uuid4().hex
        user = {"id": uid, "name": name, "grade": grade, "key": key, "favorites": [], "walkthrough_game": None,
                "penalty_until": None, "banned": False, "notifications": [], "introduction": ""}
        self.users[uid] = user
        self.tokens[key] = uid
        return user

    def notify(self, user, message, url):
        user["notifications"].append({"id": self.next_id(), "message": message, "notification_source_url": url,
                                      "notified_at": now(), "read": False})

    # posts -------------------------------------------------------------------------------
    def create_post(self, user, body, game_id, media=0):
        pid = str(self.next_id())
        self.streamed = max(self.streamed + 1, int(time.time() * 1000))
        post = {"id": pid, "user": user["id"], "body": body, "game_id": game_id, "created": now(),
                "streamed": self.streamed, "likes": set(), "media": media, "deleted": False}
        self.posts[pid] = post
        return post


STATE = None


# ------------------------------------------------------------------------------------------
# entity builders
# ------------------------------------------------------------------------------------------

def game_url(g):
    return "%s/%s" % (PORTAL, g["slug"])


def article_url(a):
    # the app's article form /<section>/<number> (WalkthroughArticleUrl)
    return "%s/%s/%d" % (PORTAL, a["section"], a["id"])


def post_url(p, comment=None):
    # the app's post-link form /user/feed/post/show/<owner>/<post>[?comment_id=] (PushNotificationUrl, PostDetailPushParser)
    url = "%s/user/feed/post/show/%s/%s" % (PORTAL, p["user"], p["id"])
    return url + "?comment_id=%s" % comment["id"] if comment else url


def pickup_game(s, g):
    return {"id": str(g["id"]), "url": game_url(g), "name": g["name"], "short_name": g["short_name"],
            "handled_name": g["handled_name"], "icon_url": s.image("game%d" % g["id"]),
            "play_life_now": g["play_life_now"], "community_url": "%s/community/game/%d" % (PORTAL, g["id"]),
            "communityUrl": "%s/community/game/%d" % (PORTAL, g["id"]),
            "search_words": g["search_words"], "cover_image_url": s.image("cover%d" % g["id"])}


def article_entity(s, a):
    return {"title": a["title"], "url": article_url(a), "thumbnail_image_url": s.image("article%d" % a["id"]),
            "updated_at": a["updated_at"]}


def game_articles(s, gid):
    return [a for a in s.articles.values() if a["game_id"] == gid]


def ranked_articles(s, gid):
    return sorted(game_articles(s, gid), key=lambda a: (-s.views.get(a["id"], 0), -a["updated_at"]))


def header_video(s):
    h = dict(s.header_video)
    h["ad_icon_url"] = s.image("ad%d" % h["ad_id"])
    h["videos"] = [{"video_id": v["video_id"], "video_url": "%s/%s" % (s.base, v["video_url"])} for v in h["videos"]]
    return h


def user_basic(s, u):
    return {"id": u["id"], "name": u["name"], "grade": u["grade"], "is_official": False,
            "image": {"url": s.image("user%s" % u["id"]), "thumbnail_url": s.image("user%s" % u["id"]),
                      "width": 96, "height": 96}}


def comment_entity(s, c, viewer):
    u = s.users[c["user"]]
    return {"id": c["id"], "feed_key": c["post"], "post_id": c["post"], "comment": c["text"],
            "comment_time": iso(c["created"]), "user": user_basic(s, u), "is_mine": viewer is not None and c["user"] == viewer["id"],
            "report_source_type": "comment", "is_liked": viewer is not None and viewer["id"] in c["likes"],
            "like_count": len(c["likes"]), "report_source_path": "/post/comment/%s" % c["id"],
            "image": {"origin_url": s.image("comment%s" % c["id"]) if c["image"] else "",
                      "thumbnail": {"url": s.image("comment%s" % c["id"]) if c["image"] else ""}}}


def post_comments(s, pid):
    return sorted((c for c in s.comments.values() if c["post"] == pid and not c["deleted"]), key=lambda c: int(c["id"]))


def feed_entity(s, p, viewer):
    u = s.users[p["user"]]
    g = s.games.get(p["game_id"])
    comments = post_comments(s, p["id"])
    liked = viewer is not None and viewer["id"] in p["likes"]
    likers = [s.users[x]["name"] for x in p["likes"]]
    game = {"id": str(g["id"]), "url": game_url(g), "name": g["name"], "short_name": g["short_name"],
            "icon_url": s.image("game%d" % g["id"])} if g else {}
    return {"type_id": "1", "streamed_timestamp": str(p["streamed"]), "user_id": u["id"], "feed_key": p["id"],
            "reaction": {}, "content": {"insertion_type_id": "-1"},
            "post": {"id": p["id"], "type_id": "1", "is_mine": viewer is not None and p["user"] == viewer["id"],
                     "is_liked": liked, "is_follow": viewer is not None and (viewer["id"], u["id"]) in s.follows,
                     "recent_liked_user_name": likers[-1] if likers else "",
                     "recent_comment": comment_entity(s, comments[-1], viewer) if comments else {},
                     "like_count": len(p["likes"]), "like_count_for_view": len(p["likes"]),
                     "comment_count": len(comments), "comment_count_for_view": len(comments),
                     "report_source_type": "post", "created_time": iso(p["created"]), "user": user_basic(s, u),
                     "feed_key": p["id"], "search_game_id": str(p["game_id"]),
                     "search_game_icon_url": game.get("icon_url", ""), "url": post_url(p),
                     "report_source_path": "/post/%s" % p["id"],
                     "content": {"id": p["id"], "body": p["body"], "game": game,
                                 "attribute": "3" if p["media"] else "1", "imageLayoutId": str(min(p["media"], 4)) if p["media"] else "",
                                 "images": [{"image": {"url": s.image("post%s_%d" % (p["id"], i)), "width": 320, "height": 240},
                                             "thumbnail": {"url": s.image("post%s_%d" % (p["id"], i)), "width": 160, "height": 120}}
                                            for i in range(p["media"])]}}}


def feed_page(s, posts, me, started_at):
    """A page of a feed, newest first, of the posts streamed before started_at (the last row's streamed_timestamp);
    a native-ad insertion row (FeedRecyclerDelegate.addNativeAds) follows the AD_AFTER-th post when more posts follow
    on the page, as the app stops paging at a page that ends in an insertion row."""
    posts = sorted((p for p in posts if not p["deleted"] and (not started_at or p["streamed"] < int(started_at))),
                   key=lambda p: -p["streamed"])[:FEED_PAGE]
    rows = []
    for i, p in enumerate(posts):
        rows.append(feed_entity(s, p, me))
        if i + 1 == AD_AFTER < len(posts):
            rows.append({"type_id": "5", "streamed_timestamp": str(p["streamed"]), "feed_key": "ad-%d" % p["streamed"],
                         "content": {"insertion_type_id": "3"}})
    return rows, posts


def paging(total, start, count):
    return {"has_previous": start > 0, "has_next": start + count < total, "total_count": total}


# ------------------------------------------------------------------------------------------
# request handling
# ------------------------------------------------------------------------------------------

class Request:
    def __init__(self, handler):
        u = urlparse(handler.path)
        self.method = handler.command
        self.path = unquote(u.path)
        self.query = {k: v for k, v in parse_qs(u.query, keep_blank_values=True).items()}
        self.headers = handler.headers
        self.form = {}
        self.files = 0
        self.json = None
        n = int(handler.headers.get("Content-Length") or 0)
        raw = handler.rfile.read(n) if n else b""
        ctype = handler.headers.get("Content-Type", "")
        if ctype.startswith("application/x-www-form-urlencoded"):
            self.form = parse_qs(raw.decode("utf-8"), keep_blank_values=True)
        elif ctype.startswith("multipart/form-data"):
            msg = email.message_from_bytes(b"Content-Type: " + ctype.encode("latin-1") + b"\r\n\r\n" + raw,
                                           policy=email.policy.HTTP)
            for part in msg.iter_parts():
                if part.get_filename():
                    self.files += 1
                else:
                    value = part.get_payload(decode=True) or b""
                    self.form.setdefault(part.get_param("name", header="content-disposition"), []).append(value.decode("utf-8"))
        elif raw:
            try:
                self.json = json.loads(raw.decode("utf-8"))
            except ValueError:
                self.json = None

    def arg(self, *names, default=None):
        for n in names:
            for src in (self.query, self.form):
                if n in src and src[n]:
                    return src[n][0]
            if isinstance(self.json, dict) and n in self.json:
                return self.json[n]
        return default

    def args(self, name):
        return self.query.get(name, []) + self.form.get(name, [])

    def header(self, name):
        return self.headers.get(name)


def need(value, what):
    if value in (None, ""):
        raise ApiError(400, "%s is required" % what, "ValidationException", 400)
    return value


def int_arg(req, *names):
    v = need(req.arg(*names), names[0])
    try:
        return int(v)
    except ValueError:
        raise ApiError(400, "%s must be a number" % names[0], "ValidationException", 400)


def viewer(s, req, required=True):
    key = req.header("X-GameWith-App-Authorization-Key")
    uid = s.tokens.get(key) if key else None
    if uid is None:
        if required:
            raise ApiError(401, "not logged in", "AuthorizationException", 1)
        return None
    u = s.users[uid]
    if u["banned"]:
        raise ApiError(403, "banned", "AuthorizationException", 2)
    return u


def writer(s, req):
    u = viewer(s, req)
    if u["penalty_until"] and u["penalty_until"] > now():
        raise ApiError(403, "under penalty", "AuthorizationException", 3)
    return u


def game_of(s, gid):
    g = s.games.get(gid)
    if g is None:
        raise ApiError(404, "game %s not found" % gid, "NotFoundException", 404)
    return g


def ok(message="success"):
    return {"result": {"message": message}}


# portal: walkthrough ------------------------------------------------------------------------

def pickup(s, req):
    handled = req.arg("handled")
    games = sorted(s.games.values(), key=lambda g: g["id"])
    if handled == "1":
        games = [g for g in games if len(g["pages"]) > 1]
    return {"result": {"pickup_games": [pickup_game(s, g) for g in games]}}


def pages(s, req):
    g = game_of(s, int_arg(req, "game_id", "search_game_id"))
    # the top page names the game's official page it opens (WalkthroughTopUrl)
    top = lambda u: u + "?url=" + quote(game_url(g), safe="") if u == "gamewith://walkthrough_top" else u
    return {"result": {"pages": [{"title": t, "url": top(u)} for t, u in g["pages"]]}}


def top(s, req):
    g = game_of(s, int_arg(req, "game_id"))
    ranked = ranked_articles(s, g["id"])
    items = []
    for i, a in enumerate(ranked):
        items.append({"type_id": "1", "article": article_entity(s, a)})
        if i == 1:
            items.append({"type_id": "2", "insertion": {"insertion_type_id": "1", "ad": {"unit_id": "ranking-%d" % g["id"]}}})
    notices = [n for n in s.walk_notices if n["game_id"] == g["id"]]
    return {"result": {
        "cover_image_url": s.image("cover%d" % g["id"]),
        "announcements": [{"text": n["title"], "url": article_url(s.articles[n["article"]]),
                           "thumbnail_image_url": s.image("notice%d" % n["id"])} for n in notices],
        "global_menu": [{"title": a["title"], "url": article_url(a), "thumbnail_image_url": s.image("menu%d" % a["id"])}
                        for a in sorted(game_articles(s, g["id"]), key=lambda a: a["id"])],
        "article_ranking": {"articles": items, "url": "%s/ranking" % game_url(g)},
        "article_list_url": "%s/article/list" % game_url(g),
        "header_video": header_video(s) if g["new"] else None}}


def summary(s, req):
    g = game_of(s, int_arg(req, "game_id"))
    arts = sorted(game_articles(s, g["id"]), key=lambda a: -a["updated_at"])
    # the newest as the eye catch, the next two as a list, the rest in pairs (a last one alone)
    chunks = [("eye_catch", arts[:1]), ("list", arts[1:3])]
    chunks += [("two_column" if len(arts[i:i + 2]) == 2 else "single", arts[i:i + 2]) for i in range(3, len(arts), 2)]
    return {"result": {"content_blocks": [{"layout_pattern": kind, "contents": [
        {"title": a["title"], "source_name": "攻略班", "source_icon_image_url": s.image("source"),
         "url": article_url(a), "thumbnail_image_url": s.image("article%d" % a["id"]), "published_at": a["updated_at"]}
        for a in chunk]} for kind, chunk in chunks if chunk]}}


def ranking(s, req):
    g = game_of(s, int_arg(req, "game_id"))
    return {"result": {"articles": [article_entity(s, a) for a in ranked_articles(s, g["id"])]}}


def find_article(s, url):
    # the app's article forms: /<section>/<number> and /article/show/<number> (WalkthroughArticleUrl)
    m = re.match(r"^/([^/]+|article/show)/(\d+)$", urlparse(url or "").path)
    a = s.articles.get(int(m.group(2))) if m else None
    return a if a and m.group(1) in (a["section"], "article/show") else None


def find_game(s, url):
    # a game's top page /<slug> (GamePageUrl)
    path = urlparse(url or "").path.rstrip("/")
    return next((g for g in s.games.values() if path == "/" + g["slug"]), None)


def firstview(s, req):
    url = need(req.arg("url"), "url")
    a = find_article(s, url)
    g = find_game(s, url) if a is None else None
    if g is not None:
        # the game's top page: updated with its newest article
        ranked = ranked_articles(s, g["id"])
        updated = max([x["updated_at"] for x in ranked] or [0])
        return {"result": {
            "firstview": {"webview_url": game_url(g), "ogp": {"og_image_url": s.image("cover%d" % g["id"])}, "title": g["name"],
                          "last_update": iso(updated), "last_update_timestamp": updated, "author": "%s攻略班" % g["short_name"],
                          "recommends": [{"title": x["title"], "url": article_url(x), "thumbnail_image_url": s.image("article%d" % x["id"])}
                                         for x in ranked[:3]], "comment_count": 0, "comment_anchor_id": "comment"},
            "header_video": None, "game": {"id": g["id"], "name": g["name"]}}}
    if a is None:
        raise ApiError(404, "article not found", "NotFoundException", 404)
    s.views[a["id"]] = s.views.get(a["id"], 0) + 1
    g = s.games[a["game_id"]]
    others = [x for x in ranked_articles(s, g["id"]) if x["id"] != a["id"]][:3]
    notice = next((n for n in s.walk_notices if n["article"] == a["id"]), None)
    return {"result": {
        "firstview": {"webview_url": article_url(a), "ogp": {"og_image_url": s.image("article%d" % a["id"])},
                      "title": a["title"], "last_update": iso(a["updated_at"]), "last_update_timestamp": a["updated_at"],
                      "author": "%s攻略班" % g["short_name"],
                      "announcement": {"title": notice["title"], "body": notice["title"], "url": article_url(a)} if notice else None,
                      "recommends": [{"title": x["title"], "url": article_url(x), "thumbnail_image_url": s.image("article%d" % x["id"])} for x in others],
                      "comment_count": s.views[a["id"]] - 1, "comment_anchor_id": "comment"},
        "header_video": header_video(s) if g["new"] else None,
        "game": {"id": g["id"], "name": g["name"]}}}


def walkthrough_announcements(s, req):
    ids = [int(x) for x in re.split(r"[,\s]+", unquote(need(req.arg("game_ids"), "game_ids"))) if x.isdigit()]
    since = int(req.arg("started_at") or 0)
    out = [{"id": n["id"], "game_id": n["game_id"], "title": n["title"], "article_url": article_url(s.articles[n["article"]]),
            "icon_url": s.image("game%d" % n["game_id"]), "updated_at": n["updated_at"]}
           for n in s.walk_notices if n["game_id"] in ids and n["updated_at"] >= since]
    return {"result": {"announcements": sorted(out, key=lambda n: -n["updated_at"])}}


def favorite_register(s, req):
    u = viewer(s, req)
    gid = game_of(s, int_arg(req, "game_id"))["id"]
    if gid in u["favorites"]:
        return {"result": {"message": "already registered"}}
    if len(u["favorites"]) >= FAVORITE_LIMIT:
        raise ApiError(400, "favorite limit reached", "FavoriteLimitException", 10)
    u["favorites"].append(gid)
    return {"result": {"message": "registered"}}


def favorite_unregister(s, req):
    u = viewer(s, req)
    gid = int_arg(req, "game_id")
    if gid not in u["favorites"]:
        raise ApiError(404, "not a favorite", "NotFoundException", 404)
    u["favorites"].remove(gid)
    return {"result": {"message": "unregistered"}}


def favorite_list(s, req):
    u = viewer(s, req)
    return {"result": [{"game_id": gid} for gid in u["favorites"]]}


def walkthrough_register(s, req):
    u = viewer(s, req)
    u["walkthrough_game"] = game_of(s, int_arg(req, "game_id"))["id"]
    return ok()


# portal: users ------------------------------------------------------------------------------

def register_user(s, req):
    token = need(req.header("X-GameWith-App-Android-Token-V2"), "token")
    if len(token) < 8:
        raise ApiError(400, "invalid token", "ValidationException", 400)
    u = s.new_user("ゲストさん")
    s.notify(u, "ようこそ！お気に入りのゲームを登録しましょう", "%s/user/profile/%s" % (PORTAL, u["id"]))
    return {"result": {"user_id": u["id"], "authorization_key": u["key"]}}


def profile(s, req):
    me = viewer(s, req)
    uid = req.arg("user_id", "id") or me["id"]
    u = s.users.get(uid)
    if u is None:
        raise ApiError(404, "user not found", "NotFoundException", 404)
    return {"result": {"profile": {"basic": user_basic(s, u), "introduction": u["introduction"],
                                   "relation": {"follow_count": sum(1 for a, b in s.follows if a == uid),
                                                "follower_count": sum(1 for a, b in s.follows if b == uid)}}}}


def status(s, req):
    u = viewer(s, req)
    until = u["penalty_until"]
    return {"result": {"penalty": {"expiration_date": iso(until)} if until and until > now() else None}}


def logout(s, req):
    # a session that the portal has already ended logs out too (the app's forced logout after a 401 starts here)
    s.tokens.pop(need(req.header("X-GameWith-App-Authorization-Key"), "authorization key"), None)
    return {"result": {"message": "logged out"}}


class Redirect(str):
    """A 302 to this address."""


def web_login(s, req):
    # the portal's login page: a signed-in (grade 1) member is handed back to the app by its link
    u = s.new_user("ログインさん", grade=1)
    return Redirect("gamewith://authorization?key=%s&user_id=%s" % (u["key"], u["id"]))


def moderate(s, req):
    # the portal's moderation (its back office): bans a user or gives a penalty of some days
    u = s.users[need(req.arg("user_id"), "user_id")]
    u["banned"] = req.arg("banned") == "1"
    days = int(req.arg("penalty_days") or 0)
    u["penalty_until"] = now() + 86400 * days if days else None
    return {"result": {"penalty": iso(u["penalty_until"]) if u["penalty_until"] else None, "banned": u["banned"]}}


def maintenance(s, req):
    # the portal's maintenance switch (its back office): while on (on=1), the API answers 503
    s.maintenance = req.arg("on") == "1"
    return {"result": {"maintenance": s.maintenance}}


def gameprofiles(s, req):
    me = viewer(s, req)
    uid = req.arg("user_id") or me["id"]
    gids = sorted(g for g, m in s.members.items() if uid in m)
    return {"result": {"gameprofiles": [{"game": {"id": str(g), "short_name": s.games[g]["short_name"],
                                                  "icon_url": s.image("game%d" % g)}} for g in gids]}}


def tutorial(s, req):
    # the user's first tutorial step (notices.json) not done yet: a game profile (a community joined), a first post
    u = viewer(s, req)
    done = {"gameprofile": any(u["id"] in m for m in s.members.values()),
            "first_post": any(p["user"] == u["id"] and not p["deleted"] for p in s.posts.values())}
    return {"result": {"user_tutorial": next((t for t in s.notices["tutorial"] if not done.get(t["type"])), None)}}


def skyflag(s, req):
    u = viewer(s, req)
    return {"result": {"url": "https://ad.skyflag.jp/ad/p/ow/index?_owp=stub&suid=%s" % u["id"]}}


def follow(s, req, on):
    me = writer(s, req)
    other = need(req.arg("user_id", "to_id", "follow_user_id"), "user_id")
    if other not in s.users or other == me["id"]:
        raise ApiError(400, "cannot follow this user", "ValidationException", 400)
    if on:
        if (me["id"], other) not in s.follows:
            s.follows.add((me["id"], other))
            s.notify(s.users[other], "%sさんにフォローされました" % me["name"], "%s/user/profile/%s" % (PORTAL, me["id"]))
    else:
        s.follows.discard((me["id"], other))
    return ok("followed" if on else "unfollowed")


# portal: posts ------------------------------------------------------------------------------

def post_of(s, req):
    pid = need(req.arg("post_id", "feed_key", "id"), "post_id")
    p = s.posts.get(str(pid))
    if p is None or p["deleted"]:
        raise ApiError(404, "post not found", "NotFoundException", 404)
    return p


def my_feeds(s, req):
    me = viewer(s, req)
    gid = req.arg("search_game_id", "game_id")
    # the user's own posts and those of the members the user follows (the app's "フォロー中のみ表示")
    rows, posts = feed_page(s, [p for p in s.posts.values() if (gid is None or str(p["game_id"]) == str(gid))
                                and (p["user"] == me["id"] or (me["id"], p["user"]) in s.follows)], me, req.arg("started_at"))
    return {"result": {"feeds": rows, "fetched_streamed_at": str(posts[-1]["streamed"]) if posts else ""}}


def lookup(s, req):
    me = viewer(s, req)
    p = post_of(s, req)
    cs = post_comments(s, p["id"])
    return {"result": {"feed": feed_entity(s, p, me), "comments": [comment_entity(s, c, me) for c in cs],
                       "paging": paging(len(cs), 0, len(cs))}}


def create_post(s, req):
    me = writer(s, req)
    body = (req.arg("body", "text", "content") or "").strip()
    if not body and not req.files:
        raise ApiError(400, "body is empty", "ValidationException", 400)
    gid = int(req.arg("search_game_id", "game_id") or 0)
    p = s.create_post(me, body, gid, req.files)
    return {"result": {"feed": feed_entity(s, p, me)}}


def delete_post(s, req):
    me = writer(s, req)
    p = post_of(s, req)
    if p["user"] != me["id"]:
        raise ApiError(403, "not your post", "PermissionException", 403)
    p["deleted"] = True
    return ok("deleted")


def like_post(s, req, on):
    me = writer(s, req)
    p = post_of(s, req)
    if on and me["id"] not in p["likes"]:
        p["likes"].add(me["id"])
        if p["user"] != me["id"]:
            s.notify(s.users[p["user"]], "%sさんがいいねしました" % me["name"], post_url(p))
    elif not on:
        p["likes"].discard(me["id"])
    return ok("liked" if on else "unliked")


def comment_of(s, req):
    c = s.comments.get(str(need(req.arg("comment_id", "post_comment_id", "id"), "comment_id")))
    if c is None or c["deleted"]:
        raise ApiError(404, "comment not found", "NotFoundException", 404)
    return c


def post_comment(s, req):
    me = writer(s, req)
    p = post_of(s, req)
    text = (req.arg("comment", "body") or "").strip()
    if not text and not req.files:
        raise ApiError(400, "comment is empty", "ValidationException", 400)
    cid = str(s.next_id())
    c = {"id": cid, "post": p["id"], "user": me["id"], "text": text, "created": now(), "likes": set(),
         "image": req.files > 0, "deleted": False}
    s.comments[cid] = c
    if p["user"] != me["id"]:
        s.notify(s.users[p["user"]], "%sさんがコメントしました" % me["name"], post_url(p, c))
    return {"result": {"comment": comment_entity(s, c, me)}}


def delete_comment(s, req):
    me = writer(s, req)
    c = comment_of(s, req)
    if c["user"] != me["id"] and s.posts[c["post"]]["user"] != me["id"]:
        raise ApiError(403, "not your comment", "PermissionException", 403)
    c["deleted"] = True
    return ok("deleted")


def like_comment(s, req, on):
    me = writer(s, req)
    c = comment_of(s, req)
    (c["likes"].add if on else c["likes"].discard)(me["id"])
    return ok("liked" if on else "unliked")


def all_comments(s, req):
    me = viewer(s, req)
    p = post_of(s, req)
    cs = post_comments(s, p["id"])
    since = req.arg("since_comment_id")
    until = req.arg("until_comment_id")
    if since:
        cs = [c for c in cs if int(c["id"]) > int(since)]
    if until:
        cs = [c for c in cs if int(c["id"]) < int(until)]
    return {"result": {"comments": [comment_entity(s, c, me) for c in cs], "paging": paging(len(cs), 0, len(cs))}}


def report(s, req):
    me = viewer(s, req)
    s.reports.append({"user": me["id"], "type": need(req.arg("report_source_type"), "report_source_type"),
                      "id": req.arg("report_source_id"), "path": req.arg("report_source_path")})
    return ok("reported")


def ogp(s, req):
    viewer(s, req)
    url = need(req.arg("url"), "url")
    a = find_article(s, url)
    title = a["title"] if a else urlparse(url).netloc
    return {"result": {"ogp": {"url": url, "og_title": title, "og_description": title,
                               "og_image_url": s.image("article%d" % a["id"]) if a else ""}}}


# portal: communities ------------------------------------------------------------------------

def community_game(s, req):
    return game_of(s, int_arg(req, "search_game_id", "game_id"))


def community_detail(s, req):
    me = viewer(s, req)
    g = community_game(s, req)
    m = s.members.get(g["id"], set())
    return {"result": {"community": {"search_game": {"id": str(g["id"]), "url": game_url(g), "name": g["name"],
                                                     "short_name": g["short_name"], "icon_url": s.image("game%d" % g["id"])},
                                     "user_count": len(m), "is_profile_registered": me["id"] in m,
                                     "users": [user_basic(s, s.users[x]) for x in sorted(m)]},
                       "is_auto_register_game_profile": False}}


def community_feeds(s, req):
    me = viewer(s, req)
    g = community_game(s, req)
    rows, _ = feed_page(s, [p for p in s.posts.values() if p["game_id"] == g["id"]], me, req.arg("started_at"))
    return {"result": {"feeds": rows}}


def community_join(s, req, on):
    me = writer(s, req)
    g = community_game(s, req)
    m = s.members.setdefault(g["id"], set())
    if on:
        m.add(me["id"])
    elif me["id"] in m:
        m.discard(me["id"])
    else:
        raise ApiError(400, "not a member", "ValidationException", 400)
    return ok("joined" if on else "left")


# portal: push and notifications -------------------------------------------------------------

def device_of(s, req):
    did = req.header("X-GameWith-App-Push-Device-Id")
    d = s.devices.get(did) if did else None
    if d is None:
        raise ApiError(404, "device not registered", "NotFoundException", 404)
    return did, d


def default_settings(s):
    return {t: True for group in s.notices["push_settings"] for t, _, _ in group["settings"]}


def device_register(s, req):
    token = need(req.arg("device_token"), "device_token")
    for did, d in s.devices.items():
        if d["token"] == token:
            return {"result": {"message": "already registered", "push_device_id": did}}
    did = uuid.uuid4().hex[:16]
    u = viewer(s, req, required=False)
    s.devices[did] = {"token": token, "settings": default_settings(s), "user": u["id"] if u else None}
    return {"result": {"message": "registered", "push_device_id": did}}


def device_update(s, req):
    did, d = device_of(s, req)
    d["token"] = need(req.header("X-GameWith-App-Device-Token"), "device token")
    return {"result": {"message": "updated", "push_device_id": did}}


def settings_list(s, req):
    try:
        _, d = device_of(s, req)
    except ApiError:
        # No device header: the user's newest device, or the defaults when none is registered.
        u = viewer(s, req)
        mine = [x for x in s.devices.values() if x["user"] == u["id"]]
        d = mine[-1] if mine else {"settings": default_settings(s)}
    return {"result": {"push_notification_settings": [
        {"title": grp["title"], "settings": [{"push_notification_type": t, "push_notification_label": label,
                                              "push_notification_description": desc, "is_enabled": d["settings"].get(t, True)}
                                             for t, label, desc in grp["settings"]]} for grp in s.notices["push_settings"]]}}


def settings_update(s, req):
    _, d = device_of(s, req)
    t = need(req.arg("push_notification_type"), "push_notification_type")
    if t not in d["settings"]:
        raise ApiError(400, "unknown type %s" % t, "ValidationException", 400)
    d["settings"][t] = str(req.arg("is_enabled")).lower() in ("true", "1")
    return ok("updated")


def notification_list(s, req):
    u = viewer(s, req)
    items = sorted(u["notifications"], key=lambda n: (-n["notified_at"], -n["id"]))
    for n in items:
        n["read"] = True
    return {"result": {"notifications": [{k: n[k] for k in ("id", "message", "notification_source_url", "notified_at")}
                                         for n in items]}}


def unread_count(s, req):
    u = viewer(s, req)
    return {"result": {"count": sum(1 for n in u["notifications"] if not n["read"])}}


# portal: game db ----------------------------------------------------------------------------

def platform_entities(s, ids):
    return [p for p in s.gamedb["platforms"] if p["id"] in ids]


def topic(s, t, with_platforms):
    e = {"url": "%s/gamedb/news/%d" % (PORTAL, t["id"]), "title": t["title"], "label": t["label"],
         "thumbnail_image_url": s.image("news%d" % t["id"]), "updated_at": t["updated_at"]}
    if with_platforms:
        e["platforms"] = platform_entities(s, t["platforms"])
    return e


def playlist_game(s, gid, pos):
    g = s.games[gid]
    return {"game_id": gid, "name": g["name"], "short_name": g["short_name"], "description": "%sの紹介" % g["name"],
            "icon_url": s.image("game%d" % gid), "android_store_url": "https://play.google.com/store/apps/details?id=example.game%d" % gid,
            "article_url": game_url(g), "position": pos, "is_cpi": 0, "is_tie_up_game": 0, "is_paid": 0,
            "movie": {"url": "%s/movie/%d.mp4" % (s.base, gid), "height": 720, "width": 1280,
                      "thumbnail_image_url": s.image("movie%d" % gid), "duration": 30}}


def playlist(s, req, gamelist_id=None):
    if gamelist_id is not None:
        gl = next((x for x in s.gamedb["gamelists"] if x["id"] == gamelist_id), None)
        if gl is None:
            raise ApiError(404, "gamelist not found", "NotFoundException", 404)
        return {"result": {"id": gl["id"], "title": gl["title"], "games": [playlist_game(s, g, i + 1) for i, g in enumerate(gl["games"])]}}
    t = need(req.arg("type"), "type")
    if t not in s.gamedb["ranking"]:
        raise ApiError(400, "unknown type", "ValidationException", 400)
    return {"result": {"id": None, "title": t, "games": [playlist_game(s, g, i + 1) for i, g in enumerate(s.gamedb["ranking"][t])]}}


def latest_platform_topics(s, req):
    size = int(req.arg("size") or 10)
    pids = {int(x) for x in req.args("platforms[]") for x in x.split(",") if x.strip().isdigit()}
    ts = [t for t in s.gamedb["topics"] if not pids or pids & set(t["platforms"])]
    ts.sort(key=lambda t: -t["updated_at"])
    return {"result": {"topics": [topic(s, t, True) for t in ts[:size]]}}


def search_list(s, req):
    return {"result": {"title": "プラットフォームから探す", "search_list": [
        {"title": grp["title"], "platforms": [{"name": n, "url": PORTAL + u, "icon_rgb": c} for n, u, c in grp["platforms"]]}
        for grp in s.gamedb["search_list"]]}}


def discovery(s, req):
    d = s.gamedb["discovery"]
    games = []
    for gid in d["games"]:
        g = s.games[gid]
        games.append({"id": gid, "name": g["name"], "description": "%sの紹介" % g["name"], "icon_url": s.image("game%d" % gid),
                      "article_url": game_url(g), "store_url": "https://play.google.com/store/apps/details?id=example.game%d" % gid,
                      "thumbnails": [s.image("shot%d_%d" % (gid, i)) for i in range(2)], "is_pr": False,
                      "action_text": "詳しく見る", "header_title": "新しいゲームを見つけよう"})
    return {"result": {"version": d["version"], "games": games}}


def announcement_notifications(s, req):
    return {"result": {"notifications": [{"id": n["id"], "message": n["message"], "url": n["url"], "notified_at": n["notified_at"],
                                          "show_in_android": n["show_in_android"]} for n in s.notices["announcement_notifications"]]}}


# portal: monst db / schedule ----------------------------------------------------------------

def monst_collection(s, req):
    names = set((req.arg("names") or "").split(","))
    m = s.monst
    types = {k: [{"id": i, "name": n} for i, n in v] for k, v in m["types"].items()}
    tname = lambda k, i: next((x for x in types[k] if x["id"] == i), {"id": i, "name": ""})
    abilities = [{"id": i, "name": n, "short_name": sn} for i, n, sn in m["abilities"]]
    monsters = [{"id": x["id"], "name": x["name"], "short_name": x["short_name"], "attribute": tname("attribute_type", x["attribute"]),
                 "rarity": tname("rarity_type", x["rarity"]), "value": tname("value_type", x["value"]),
                 "article_id": x["article_id"], "take": tname("take_type", x["take"]), "hit": tname("hit_type", x["hit"]),
                 "evolution": {"self": tname("evolution_type", x["evolution"])}, "icon_url": s.image("monst%d" % x["id"]),
                 "ability": [{"ability": next(a for a in abilities if a["id"] == aid), "ability_type": tname("ability_type", tid)}
                             for aid, tid in x["abilities"]]} for x in m["monsters"]]
    result = {"ability": abilities, "monst": monsters,
              "monster_ability": [{"monster_id": x["id"], "ability_id": aid, "ability_type_id": tid}
                                  for x in m["monsters"] for aid, tid in x["abilities"]],
              "ability_category_ability_group": [{"ability_category_id": c, "ability_group_id": g} for c, g in m["ability_category_ability_group"]],
              "ability_group_ability": [{"ability_group_id": g, "ability_id": a} for g, a in m["ability_group_ability"]]}
    result.update(types)
    # only the tables asked for by name; the relation tables come with their parents
    keep = {"ability", "monst", "monster_ability"} | names
    return {"result": {k: v for k, v in result.items() if k in keep or k in names}}


def monst_sync(s, req):
    return {"result": {"last_sync_unixtime": s.monst["sync_time"]}}


def monst_schedule(s, req):
    sections = []
    for sec in s.monst["schedule"]:
        sections.append({"title": sec["title"], "background_image_url": s.image("section"), "is_quest": sec["is_quest"],
                         "items": [{"title": t, "detail_url": "%s/monst/%s" % (PORTAL, aid), "image_url": s.image("event" + aid),
                                    "display_term": term, "is_available": avail, "is_ended": ended, "is_special": False,
                                    "is_splitter": False, "is_after_tomorrow": False} for t, aid, term, avail, ended in sec["items"]]})
    return {"sections": sections}


# matching (Monst multi) ---------------------------------------------------------------------

def quest_of(s, name, sub=None):
    for q in s.monst["quests"]:
        if q["quest_name"] == name and (sub is None or q["subquest_name"] == sub):
            return q
    return None


def quest_info(s, q):
    return {"quest_name": q["quest_name"], "subquest_name": q["subquest_name"], "icon_url": s.image("quest_" + q["subquest_name"]),
            "category": q["category"], "article_url": article_url(s.articles[q["article"]])}


def quest_in_text(s, text):
    for q in s.monst["quests"]:
        if q["quest_name"] in text:
            return q
    return None


def launch_url_in(text):
    m = re.search(r"https?://\S+", text or "")
    return m.group(0) if m else None


def body_of(req):
    return req.json if isinstance(req.json, dict) else {}


def live_recruits(s):
    t = now()
    return [r for r in s.recruits.values() if r["expires"] > t and not r["cancelled"] and r["reports"] < HIDE_AFTER_REPORTS]


def recruit_list(s, req):
    category = req.arg("quest_category", "category")
    quests = [r for r in live_recruits(s) if not category or category == "1" or r["quest"]["category"] == category]
    return {"filter_conditions": {"tags": s.monst["tags"], "quest_categories": s.monst["quest_categories"]},
            "wanted_list": [{"recruitment_number": r["wanted"] - len(r["participants"]), "quest_info": quest_info(s, r["quest"]),
                             "participation_number": len(r["participants"]), "congestion": congestion_level(s, r["tags"][:1]),
                             "conditions": {"tags": r["tags"]}} for r in sorted(quests, key=lambda r: (-r["created"], -int(r["id"])))]}


def recruit_check(s, req):
    b = body_of(req)
    text = b.get("body") or ""
    q = quest_in_text(s, text)
    if q is None or launch_url_in(text) is None:
        return {"status": 0, "message": "募集文からクエストを読み取れませんでした", "expire_seconds": 0}
    return {"status": 1, "quest_info": quest_info(s, q), "condition_info": {"recommended_tags": s.monst["tags"][:2]},
            "message": None, "expire_seconds": 180}


def create_recruit(s, req):
    b = body_of(req)
    text = b.get("body") or ""
    q = quest_in_text(s, text)
    url = launch_url_in(text)
    if q is None or url is None:
        return {"status": 0, "native_app_launch_url": "", "launch_url": "", "expire_seconds": 0, "message": "募集できませんでした",
                "detailed_error": {"title": "募集できませんでした", "body": "募集文にクエスト名とURLが必要です"}}
    cond = b.get("conditions") or {}
    for r in live_recruits(s):
        if r["uid"] == b.get("uid"):
            r["cancelled"] = True
    rid = str(s.next_id())
    s.recruits[rid] = {"id": rid, "uid": b.get("uid"), "quest": q, "url": url, "tags": cond.get("tags") or [],
                       "wanted": int(cond.get("wanted_persons") or 3), "participants": [], "created": now(),
                       "expires": now() + 180, "cancelled": False, "reports": 0}
    # the recruitment's id is what the chatbot's LINE link (/api/v1/monst/recruitment?id=) names
    return {"status": 1, "native_app_launch_url": url, "launch_url": url, "expire_seconds": 180, "message": None, "recruitment_id": rid}


def cancel_recruit(s, req):
    uid = body_of(req).get("uid")
    found = [r for r in live_recruits(s) if r["uid"] == uid]
    for r in found:
        r["cancelled"] = True
    return {"status": 1 if found else 0}


def congestion_level(s, tags):
    n = sum(1 for r in live_recruits(s) if not tags or set(tags) & set(r["tags"]))
    return 0 if n == 0 else 1 if n < 3 else 2


def congestion(s, req):
    tag = req.arg("conditions[tags][]")
    level = congestion_level(s, [tag] if tag else [])
    return {"status": 1, "message": ["空いています", "やや混雑しています", "混雑しています"][level], "congestion_level": level}


def matching(s, req):
    name, sub = req.arg("quest_info[quest_name]"), req.arg("quest_info[subquest_name]")
    tags = [t for t in (req.arg("conditions[tags][]") or "").split(",") if t]
    return [r for r in live_recruits(s) if r["quest"]["quest_name"] == name and (not sub or r["quest"]["subquest_name"] == sub)
            and set(tags) <= set(r["tags"]) and len(r["participants"]) < r["wanted"]]


def waiting(s, req):
    need(req.arg("quest_info[quest_name]"), "quest_name")
    rs = matching(s, req)
    return {"status": 1, "message": "%d件の募集があります" % len(rs), "number_of_waiting": len(rs), "timeout_seconds": 60}


def participate(s, req):
    b = body_of(req)
    qi = b.get("quest_info") or {}
    tags = (b.get("conditions") or {}).get("tags") or []
    rs = [r for r in live_recruits(s) if r["quest"]["quest_name"] == qi.get("quest_name")
          and (not qi.get("subquest_name") or r["quest"]["subquest_name"] == qi.get("subquest_name"))
          and set(tags) <= set(r["tags"]) and len(r["participants"]) < r["wanted"] and r["uid"] != b.get("uid")]
    if not rs:
        return {"status": 0, "native_app_launch_url": "", "launch_url": "", "expire_seconds": 0, "message": "募集が見つかりませんでした",
                "detailed_error": {"title": "募集が見つかりませんでした", "body": "時間をおいて再度お試しください"}}
    r = min(rs, key=lambda r: r["created"])
    r["participants"].append(b.get("uid"))
    return {"status": 1, "native_app_launch_url": r["url"], "launch_url": r["url"], "expire_seconds": r["expires"] - now(), "message": None}


def abuse_report(s, req):
    b = body_of(req)
    url = need(b.get("violator_launch_url"), "violator_launch_url")
    s.abuse.append(b)
    for r in s.recruits.values():
        if r["url"] == url:
            r["reports"] += 1
    return {}


# chatbot ------------------------------------------------------------------------------------

def line_recruitment(s, req):
    rid = need(req.arg("id"), "id")
    r = s.recruits.get(rid)
    if r is None:
        raise ApiError(404, "recruitment not found", "NotFoundException", 404)
    text = "%s(%s) %s" % (r["quest"]["quest_name"], r["quest"]["subquest_name"], r["url"])
    return {"result": {"message": text, "tag": (r["tags"] or [""])[0], "wanted_person": r["wanted"]}}


# search -------------------------------------------------------------------------------------

def search(s, req, gamedb):
    if not req.header("X-GAMEWITH-TIMESTAMP") or not req.header("X-GAMEWITH-REQUEST-TOKEN"):
        raise ApiError(401, "missing request token", "AuthorizationException", 0)
    words = [w.lower() for w in (req.arg("keyword") or "").split() if w]
    size = int(req.arg("size") or 20)
    page = int(req.arg("page") or 1)
    gid = req.arg("game_id", "filters[game_id]", "game_ids[0]")
    if gamedb:
        items = [{"id": t["id"], "title": t["title"], "updated_at": t["updated_at"], "url": "%s/gamedb/news/%d" % (PORTAL, t["id"]),
                  "img": "news%d" % t["id"]} for t in s.gamedb["topics"]]
    else:
        items = [{"id": a["id"], "title": a["title"], "updated_at": a["updated_at"], "url": article_url(a), "img": "article%d" % a["id"],
                  "game": a["game_id"]} for a in s.articles.values() if not gid or str(a["game_id"]) == str(gid)]
    def score(it):
        hay = it["title"].lower()
        if not gamedb:
            g = s.games[it["game"]]
            hay += " " + g["name"] + " " + g["search_words"]
        return sum(1 for w in words if w in hay)
    hits = [(score(it), it) for it in items]
    hits = [(sc, it) for sc, it in hits if sc > 0 or not words]
    order = req.arg("order", "sort")
    hits.sort(key=lambda x: (-x[1]["updated_at"]) if order == "updated_at" else (-x[0], -x[1]["updated_at"]))
    chunk = hits[(page - 1) * size: page * size]
    base = "%s%s?keyword=%s&size=%d&page=" % (s.base, req.path, req.arg("keyword") or "", size)
    return {"result": [{"id": it["id"], "title": it["title"], "updated_at": it["updated_at"], "url": it["url"], "score": str(sc),
                        "image": {"square": s.image(it["img"]), "rectangle": s.image(it["img"])}} for sc, it in chunk],
            "paging": {"prev": base + str(page - 1) if page > 1 else None,
                       "next": base + str(page + 1) if page * size < len(hits) else None}}


# announcements host -------------------------------------------------------------------------

def announcements(s, req):
    return {"announcements": s.notices["announcements"]}


# ad servers ---------------------------------------------------------------------------------

VAMP_NETWORKS = [{"name": "Lorlevik", "weight": 30}, {"name": "Nordelin", "weight": 20}, {"name": "AdMob", "weight": 10}]


def vast_ad(s, req):
    """The VAST ad server of com.nordelin: one inline linear ad (no ad for pub_id "0"), its trackers pointing back here."""
    pub = need(req.arg("pub_id"), "pub_id")
    if pub == "0":
        return '<?xml version="1.0" encoding="UTF-8"?><VAST version="3.0"></VAST>'
    track = lambda e: '<Tracking event="%s"><![CDATA[%s/vast/track?event=%s&pub_id=%s]]></Tracking>' % (e, s.base, e, pub)
    events = "".join(track(e) for e in ("start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "pause", "resume", "mute", "unmute", "rewind", "fullscreen"))
    return ('<?xml version="1.0" encoding="UTF-8"?><VAST version="3.0"><Ad id="%s"><InLine><AdSystem>stand-in</AdSystem><AdTitle>Ad</AdTitle>'
            '<Impression><![CDATA[%s/vast/track?event=impression&pub_id=%s]]></Impression><Creatives><Creative><Linear skipoffset="00:00:05">'
            '<Duration>00:00:15</Duration><TrackingEvents>%s</TrackingEvents><VideoClicks><ClickThrough><![CDATA[%s/img/vast-click]]></ClickThrough>'
            '</VideoClicks><MediaFiles><MediaFile delivery="progressive" type="video/mp4" width="640" height="360"><![CDATA[%s/movie/vast-%s.mp4]]></MediaFile>'
            '</MediaFiles></Linear></Creative></Creatives><Extensions><Extension type="nordelin"><SoundEnabled>false</SoundEnabled>'
            '<FullscreenEnabled>true</FullscreenEnabled><LinkText>Ad</LinkText></Extension></Extensions></InLine></Ad></VAST>'
            % (pub, s.base, pub, events, s.base, s.base, pub))


def vast_track(s, req):
    s.vast_events.append((req.arg("pub_id"), need(req.arg("event"), "event")))
    return {}


def vamp_mediation(s, req):
    """The VAMP mediation server: which ad networks to start for a placement (none for "0")."""
    placement = need(req.arg("placement_id"), "placement_id")
    return {"mediation": True, "placement_id": placement, "adnetworks": [] if placement == "0" else VAMP_NETWORKS}


def ad_reward(s, req):
    """The reward of the rewarded ad when its video can't play: its page and its ad unit (notices.json)."""
    r = s.notices["ad_reward"]
    return {"result": {"url": s.base + r["page"], "ad_unit_id": r["ad_unit_id"]}}


def game_videos(s, req):
    title = need(req.arg("game_title"), "game_title")
    return sorted((v for v in s.videos if v["game_title"] == title), key=lambda v: v["posted_date"], reverse=True)


def video_categories(s, req):
    """The categories of a game's videos (videos.json), newest video's first."""
    names = []
    for v in game_videos(s, req):
        if v["video_category"] not in names:
            names.append(v["video_category"])
    return names


def video_list(s, req):
    """A page of a game's videos, newest first, of one category or all, after the video start_after."""
    vs = [v for v in game_videos(s, req) if req.arg("category") in (None, v["video_category"])]
    ids = [v["video_id"] for v in vs]
    after = req.arg("start_after")
    start = ids.index(after) + 1 if after in ids else 0
    page = vs[start:start + int_arg(req, "limit")]
    urls = ("video_url", "square_thumbnail_url", "vertical_thumbnail_url")
    return [dict(v, **{k: "%s/%s" % (s.base, v[k]) for k in urls}) for v in page]


NO_CONTENT = object()


def lorlevik_rewarded(s, req):
    """The jp.lorlevik ad server: the rewarded-video networks of a group/unit (notices.json; no content for a unit
    without them); the targeting of a request that is not child-directed goes into the networks' key-values."""
    group, unit = need(req.arg("G"), "G"), need(req.arg("u"), "u")
    nets = s.notices["lorlevik_rewarded"].get("%s/%s" % (group, unit))
    if not nets:
        return NO_CONTENT
    kv = "age=%s" % req.arg("age") if req.arg("age") else "none"
    return {"ignore_local_settings": False, "opportunity_based": True,
            "creatives": [dict(n, priority=i + 1, load_order=i, pkv={"p": "pkv", "k": "kv", "v": kv},
                               imp_url="%s/lorlevik/imp?G=%s&u=%s&n=%d" % (s.base, group, unit, i))
                          for i, n in enumerate(nets)]}


def five_cache(s, req):
    """The ad server of the repo's Five-based SDK (ad.adserver.example), its cache check: the media config (the
    slots and their formats, five.json) and no new creatives."""
    return {"mcfg": s.five["media_config"], "ads": []}


def five_ad(s, req):
    """Its ad load for a slot ("tag"): the slot's creative (five.json; its image on this server), or an empty
    body (no fill) for a slot without one."""
    ad = s.five["ads"].get(req.arg("tag") or "")
    if not ad:
        return b""
    return {"r": 1, "ad": dict(ad, bg=dict(ad["bg"], u=s.base + ad["bg"]["u"]))}


def lorlevik_log(s, req):
    """The jp.lorlevik SDK's log server (its events' endpoint https://logs.example/rv/a): POST keeps the uploaded
    JSON array of events; GET answers all the events received so far (for the tests)."""
    if req.method == "POST":
        s.lorlevik_logs.extend(need(req.json, "events"))
        return {}
    return s.lorlevik_logs


# ------------------------------------------------------------------------------------------

A = "/api/v1/app"
ROUTES = {
    ("GET", A + "/walkthrough/game/pickup"): pickup,
    ("GET", A + "/walkthrough/game/pages"): pages,
    ("GET", A + "/walkthrough/top"): top,
    ("GET", A + "/walkthrough/summary"): summary,
    ("GET", A + "/walkthrough/article/ranking"): ranking,
    ("GET", A + "/walkthrough/article/firstview"): firstview,
    ("GET", A + "/walkthrough/game/announcements"): walkthrough_announcements,
    ("POST", A + "/user/walkthrough/game/favorite/register"): favorite_register,
    ("POST", A + "/user/walkthrough/game/favorite/unregister"): favorite_unregister,
    ("GET", A + "/user/walkthrough/game/favorite/list"): favorite_list,
    ("POST", A + "/user/walkthrough/register"): walkthrough_register,
    ("POST", A + "/user/register"): register_user,
    ("GET", A + "/user/profile"): profile,
    ("GET", A + "/user/status"): status,
    ("POST", A + "/authorization/logout"): logout,
    ("GET", "/app/login"): web_login,
    ("POST", "/moderation/user"): moderate,
    ("POST", "/moderation/maintenance"): maintenance,
    ("GET", A + "/user/gameprofiles"): gameprofiles,
    ("GET", A + "/user/tutorial"): tutorial,
    ("GET", A + "/user/skyflag/url"): skyflag,
    ("POST", A + "/user/relation/follow"): lambda s, r: follow(s, r, True),
    ("POST", A + "/user/relation/unfollow"): lambda s, r: follow(s, r, False),
    ("GET", A + "/feed/my_feeds"): my_feeds,
    ("GET", A + "/feed/lookup"): lookup,
    ("POST", A + "/post/create"): create_post,
    ("POST", A + "/post/delete"): delete_post,
    ("POST", A + "/post/like"): lambda s, r: like_post(s, r, True),
    ("POST", A + "/post/delete_like"): lambda s, r: like_post(s, r, False),
    ("POST", A + "/post/comment"): post_comment,
    ("POST", A + "/post/delete_comment"): delete_comment,
    ("POST", A + "/post/comment_like"): lambda s, r: like_comment(s, r, True),
    ("POST", A + "/post/delete_comment_like"): lambda s, r: like_comment(s, r, False),
    ("GET", A + "/post/all_comment"): all_comments,
    ("POST", A + "/support/report"): report,
    ("GET", A + "/attachment/html/ogp"): ogp,
    ("GET", A + "/community/detail"): community_detail,
    ("GET", A + "/community/feeds"): community_feeds,
    ("POST", A + "/community/join"): lambda s, r: community_join(s, r, True),
    ("POST", A + "/community/exit"): lambda s, r: community_join(s, r, False),
    ("POST", A + "/push/device/register"): device_register,
    ("POST", A + "/push/device/update"): device_update,
    ("GET", A + "/push/device/setting/categorized_list"): settings_list,
    ("POST", A + "/push/device/setting/update"): settings_update,
    ("GET", A + "/notification/list"): notification_list,
    ("GET", A + "/ad/reward"): ad_reward,
    ("GET", A + "/video/categories"): video_categories,
    ("GET", A + "/video/list"): video_list,
    ("GET", A + "/notification/new_unread_count"): unread_count,
    ("GET", A + "/gamedb/playlist/ranking"): playlist,
    ("GET", A + "/gamedb/news/latest_topics"): lambda s, r: {"result": {"topics": [topic(s, t, False) for t in sorted(s.gamedb["topics"], key=lambda t: -t["updated_at"])]}},
    ("GET", A + "/gamedb/news/platforms"): lambda s, r: {"result": {"platforms": s.gamedb["platforms"]}},
    ("GET", A + "/gamedb/news/latest_platform_topics"): latest_platform_topics,
    ("GET", A + "/gamedb/platform/search/list"): search_list,
    ("GET", A + "/monst/db/monsts_by_names"): monst_collection,
    ("GET", A + "/monst/db/sync_time"): monst_sync,
    ("GET", A + "/monst/home/table_contents"): monst_schedule,
    ("GET", "/api/v1/recruit"): recruit_list,
    ("POST", "/api/v1/recruit"): create_recruit,
    ("POST", "/api/v1/check"): recruit_check,
    ("POST", "/api/v1/cancel"): cancel_recruit,
    ("GET", "/api/v1/congestion"): congestion,
    ("GET", "/api/v1/waiting"): waiting,
    ("POST", "/api/v1/participate"): participate,
    ("POST", "/api/v1/abuse_report"): abuse_report,
    ("GET", "/api/v1/monst/recruitment"): line_recruitment,
    ("GET", "/api/v1/articles/walkthrough/search"): lambda s, r: search(s, r, False),
    ("GET", "/api/v1/articles/gamedb/search"): lambda s, r: search(s, r, True),
    ("GET", "/app/sns/android/announcements.json"): announcements,
    ("GET", "/vamp/v1/mediation"): vamp_mediation,
    ("GET", "/sdk/a/rv/"): lorlevik_rewarded,
    ("POST", "/rv/a"): lorlevik_log,
    ("GET", "/rv/a"): lorlevik_log,
    ("GET", "/v1/vast"): vast_ad,
    ("GET", "/cache"): five_cache,
    ("GET", "/ad"): five_ad,
    ("GET", "/beacon"): lambda s, r: {},
    ("GET", "/click"): lambda s, r: {},
    ("POST", "/error"): lambda s, r: {},
    ("GET", "/vast/track"): vast_track,
    ("GET", "/v0/b/gamewith-app/o/api/game_review_discovery_android.json"): discovery,
    ("GET", "/v0/b/gamewith-app/o/api/announcement_notifications.json"): announcement_notifications,
}
# routes with an id in the path, handed on to the handler
PATH_ROUTES = [
    ("GET", re.compile(A + r"/gamedb/gamelists/(\d+)$"), lambda s, r, gid: playlist(s, r, int(gid))),
]


def route(req):
    fn = ROUTES.get((req.method, req.path))
    if fn is None:
        for method, pattern, handler in PATH_ROUTES:
            m = pattern.match(req.path)
            if m and method == req.method:
                return lambda s, r: handler(s, r, *m.groups())
    return fn


def png(name):
    """A 32x32 PNG in one colour taken from the name, so pictures can be told apart."""
    h = zlib.crc32(name.encode("utf-8"))
    rgb = bytes(((h >> 16) & 0xff, (h >> 8) & 0xff, h & 0xff))
    raw = b"".join(b"\x00" + rgb * 32 for _ in range(32))
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 32, 32, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        if os.environ.get("STUB_SERVER_LOG"):
            sys.stderr.write("stub %s %s\n" % (self.headers.get("Host"), fmt % args))

    def reply(self, status, payload, ctype="application/json; charset=utf-8"):
        data = payload if isinstance(payload, bytes) else json.dumps(payload, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_any(self):
        req = Request(self)
        if req.path.startswith("/img/"):
            return self.reply(200, png(req.path[5:]), "image/png")
        if req.path.startswith("/movie/"):
            return self.reply(200, b"", "video/mp4")
        if STATE.maintenance and req.path.startswith(A + "/"):
            return self.reply(503, ApiError(503, "under maintenance", "MaintenanceException", 503).body())
        fn = route(req)
        if fn is None:
            known = any(p == req.path for _, p in ROUTES)
            return self.reply(405 if known else 404, ApiError(405 if known else 404, "no such endpoint %s %s" % (req.method, req.path)).body())
        try:
            with STATE.lock:
                out = fn(STATE, req)
            if isinstance(out, Redirect):
                self.send_response(302)
                self.send_header("Location", out)
                self.send_header("Content-Length", "0")
                self.end_headers()
            elif out is NO_CONTENT:
                self.send_response(204)
                self.send_header("Content-Length", "0")
                self.end_headers()
            elif isinstance(out, str):
                self.reply(200, out.encode("utf-8"), "application/xml; charset=utf-8")
            else:
                self.reply(200, out)
        except ApiError as e:
            self.reply(e.status, e.body())

    do_GET = do_POST = do_PUT = do_DELETE = handle_any


def main():
    global STATE
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18080
    STATE = State("http://127.0.0.1:%d" % port)
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.daemon_threads = True
    print("stub server on 127.0.0.1:%d" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
