'use strict';
// Replacement for the video service the app talks to: the API under tm/ (TorateleService), the form file
// json/public.json (TorateleS3Service), the web pages, signed HLS media and the socket.io reaction socket.
// Usage: node server.js [PORT]   (listens on 127.0.0.1 only; point the app at http://127.0.0.1:PORT/)
const http = require('http'), fs = require('fs'), path = require('path'), crypto = require('crypto');
const { Server } = require('socket.io');

const file = (...p) => path.join(__dirname, ...p);
const D = n => JSON.parse(fs.readFileSync(file('data', n + '.json'), 'utf8'));
const teams = D('teams'), roster = D('roster'), season = D('season'), ev = D('events'), content = D('content');
const media = D('media'), svc = D('service'), perf = D('performance'), users = D('users'), M = svc.messages;
const secret = crypto.randomBytes(16);
// Per-user state, kept in memory
const sessions = new Map(), favorites = new Map(), playlists = new Map(), times = new Map(), votes = new Map();
const devices = new Map(), receipts = new Map();
let seq = 1;

// ---- dates: yyyyMMdd / HHmmss in the machine's time zone, like the app on the same machine
const pad = (n, w = 2) => String(n).padStart(w, '0');
const ymd = d => `${d.getFullYear()}${pad(d.getMonth() + 1)}${pad(d.getDate())}`;
const hms = d => `${pad(d.getHours())}${pad(d.getMinutes())}${pad(d.getSeconds())}`;
const day = (base, off, years = 0) => { const d = new Date(base); d.setHours(0, 0, 0, 0); d.setFullYear(d.getFullYear() - years); d.setDate(d.getDate() + off); return d; };
const secs = t => +t.slice(0, 2) * 3600 + +t.slice(2, 4) * 60 + +t.slice(4, 6);
const clock = s => `${pad(Math.floor(s / 3600) % 24)}${pad(Math.floor(s / 60) % 60)}${pad(s % 60)}`;
const iso = d => d.toISOString().replace(/\.\d+Z$/, 'Z');

// ---- the season: data dates are days relative to the request; the same list a year earlier is last season
function seasonGames(c, list, farm) {
  const today = ymd(c.now), out = [];
  for (const back of [0, 1]) for (const g of list) {
    const date = ymd(day(c.now, g.offset, back));
    out.push({ ...g, farm, back, date, gameid: date, season: c.now.getFullYear() - back, team: teams[g.opp], sc: g.script == null ? null : season.scripts[g.script],
      state: g.nogame ? '3' : date < today ? '2' : date === today ? '1' : '0' });
  }
  return out.sort((a, b) => a.date.localeCompare(b.date));
}
const games = c => c.games || (c.games = seasonGames(c, season.games, false));
const farms = c => c.farms || (c.farms = seasonGames(c, season.farm, true));
const findGame = (c, id, farm) => (farm ? farms(c) : games(c)).find(g => g.gameid === id);
// A game of today is live all day; its progress (half innings played) follows the clock
const minutes = c => c.now.getHours() * 60 + c.now.getMinutes();
const played = (c, g) => g.state === '2' ? 18 : g.state === '1' ? Math.min(18, 9 + Math.floor(minutes(c) / 160)) : 0;
const delivered = g => !!g.home && !!g.sc;
const img = (c, n) => n ? `${c.base}image/${n}.png` : null;
const teamImg = (c, abbr) => `${c.base}image/team/${teams[abbr].image}.png`;
const movie = (c, m, q = '') => `${c.base}media/${m}.m3u8${q}`;
const searchUrl = (c, q) => `${c.base}tm/sceneSearch?formmode=true&${new URLSearchParams(q)}&_=.json`;
const label = (i, half) => `${i}回${half ? '裏' : '表'}`;

function sides(g) { // [visitor, home] abbreviations
  return g.home ? [g.opp, 'T'] : ['T', g.opp];
}
function who(g, w) {
  const n = +w.slice(1), opp = g.team.name;
  if (w[0] === 'b') return n < 8 ? roster.batters[n].name : roster.pitchers[g.sc.starter].name;
  if (w[0] === 'p') return roster.pitchers[n].name;
  return w[0] === 'o' ? `${opp}${n + 1}番` : `${opp}投手${n + 1}`;
}
function board(c, g) { // scoreboard rows, totals and the last half played
  const rows = [], done = played(c, g), tot = [0, 0];
  if (!g.sc) return { rows, tot, done };
  for (let i = 0; i < 9 && 2 * i < done; i++) {
    const [opp, tig] = g.sc.runs[i], top = g.home ? opp : tig, last = g.home ? tig : opp;
    tot[0] += top;
    const lastPlayed = 2 * i + 1 < done, skip = i === 8 && tot[1] > tot[0];
    if (lastPlayed && !skip) tot[1] += last;
    const half = h => scenesOfGame(c, g).filter(s => s.i === i + 1 && s.half === h);
    const report = (h, runs) => { const l = half(h).map(s => `${s.player} ${s.keyword}`); return l.length ? l.join('\n') : runs ? `${runs}点` : '無得点'; };
    const list = h => delivered(g) && half(h).length ? searchUrl(c, { date: g.date, gameid: g.gameid, keyword: '', inning: label(i + 1, h) }) : null;
    rows.push({ inning: i + 1, topScore: String(top), topReport: report(0, top), topPlaylist: list(0),
      lastScore: !lastPlayed ? '' : skip ? 'X' : String(last), lastReport: lastPlayed && !skip ? report(1, last) : null, lastPlaylist: lastPlayed ? list(1) : null });
  }
  return { rows, tot, done };
}

// ---- scenes: tagid = yyMMdd * 100 + index; the PD videos of a game day are scenes too (index 90+)
function scenesOfGame(c, g) {
  if (g.farm || !delivered(g) || g.state === '0' || g.state === '3') return [];
  const cache = c.sc || (c.sc = {});
  if (cache[g.gameid]) return cache[g.gameid];
  const done = played(c, g), [vis, home] = sides(g), base = +g.date.slice(2) * 100;
  const list = g.sc.scenes.map((s, n) => {
    const bat = s.who[0] === 'b' && !s.def, half = bat === !!g.home ? 1 : 0, m = media[s.m], player = who(g, s.who);
    return { tagid: base + n, g, i: s.i, half, label: label(s.i, half), player, keyword: s.k, tags: [...s.tags, player], importance: s.imp,
      duration: m.segments.reduce((a, b) => a + b, 0), url: movie(c, s.m, `?tagid=${base + n}`), in: clock(secs(g.time) + s.at), out: clock(secs(g.time) + s.at + m.segments.reduce((a, b) => a + b, 0)),
      date: g.date, vis, home };
  }).filter(s => 2 * (s.i - 1) + s.half < done);
  content.pd.forEach((p, n) => {
    if (ymd(day(c.now, p.offset, g.back)) !== g.date || g.state !== '2') return;
    const d = media[p.m].segments.reduce((a, b) => a + b, 0);
    list.push({ pd: p, tagid: base + 90 + n, g, i: 0, half: 0, label: '', player: '', keyword: p.title, tags: ['PD'], importance: 0, duration: d,
      url: movie(c, p.m, `?tagid=${base + 90 + n}`), in: '000000', out: clock(d), date: g.date, vis, home });
  });
  return (cache[g.gameid] = list);
}
const allScenes = c => games(c).flatMap(g => scenesOfGame(c, g));
const sceneById = (c, id) => allScenes(c).find(s => String(s.tagid) === String(id));
const words = k => (k || '').split(/[\s\u3000]+/).filter(Boolean);
const matches = (s, k) => words(k).every(w => [s.keyword, s.player, s.label, ...s.tags].some(t => t && t.includes(w)));
const gameTitle = s => `VS ${s.g.team.name}`;
const teamsOf = (c, s) => ({ homeTeam: teams[s.home].name, homeTeamImage: teamImg(c, s.home), visitorTeam: teams[s.vis].name, visitorTeamImage: teamImg(c, s.vis) });
const good = s => Math.round(s.importance / 10) + [...votes.values()].filter(v => v.tagid === String(s.tagid) && v.excited === 1).length;
const bad = s => [...votes.values()].filter(v => v.tagid === String(s.tagid) && v.excited === 0).length;

// ---- response bodies
const ok = (extra = {}) => ({ status: '0', level: '0', code: '0000', detail: '', title: '', message: '', ...extra });
const fail = (code, message, extra = {}) => ({ ...ok(extra), status: '1', level: '1', code, message });
class NoSession extends Error {}
const need = c => { if (!c.user) throw new NoSession(); return c.user; };
const lastupdate = c => ymd(c.now) + hms(c.now);

function searchResult(c, list, startdate = '', enddate = '') {
  const r = { detail: '', startdate, enddate, playLinkedlist: null, searchResultUrl: null, title: '', count: 0, result: [], playLinkedlists: [], totalDuration: 0 };
  if (!list.length) return fail('9002', M.noResult, r);
  if (list.length > svc.searchMax) return fail('9001', M.tooMany, r);
  let t = 0;
  const links = list.map(s => { const l = { playlist: s.url, intime: t }; t += s.duration; return l; });
  return ok({ ...r, count: list.length, playLinkedlists: links, totalDuration: t, result: list.map(s => ({ duration: String(s.duration), gameDate: s.date,
    importance: s.importance, in: s.in, inning: s.label, keyword: s.keyword, out: s.out, sceneId: s.tagid, tag: s.tags, tagid: s.tagid,
    teamImage: teamImg(c, s.g.opp), teamName: s.g.team.name })) });
}

function gameInfo(c, g) {
  const { rows, tot, done } = board(c, g), [vis, home] = sides(g), scenes = scenesOfGame(c, g).filter(s => !s.pd);
  const sc = g.sc, tigWin = g.state === '2' && sc && tot[g.home ? 1 : 0] > tot[g.home ? 0 : 1];
  const tp = sc ? sc.pitching.map(p => roster.pitchers[p[0]].name) : [], op = sc ? sc.oppPitching.map((p, n) => `${g.team.name}投手${n + 1}`) : [];
  const relay = l => l.slice(0, Math.max(1, Math.ceil(l.length * done / 18))).join(' - ') || null;
  const [hr, vr] = g.home ? [relay(tp), relay(op)] : [relay(op), relay(tp)];
  const fin = g.state === '2' && sc, live = g.state === '1';
  const hrs = scenes.filter(s => s.tags.includes('ホームラン')).map(s => `${s.player}（${s.i}回）`);
  return {
    currentInning: fin ? rows.length : live ? Math.ceil(done / 2) : 0, currentInningFlg: live ? (done - 1) % 2 : fin ? 1 : 0,
    date: g.date, deliveryFlg: delivered(g) ? '1' : '0', enthusiasmMeter: delivered(g) ? 1 : 0,
    fullInning: delivered(g) && (fin || live) ? movie(c, g.farm ? (live ? 'farm-live' : 'farm') : live ? 'live' : 'game') : null,
    game: g.home, gameid: g.gameid, highlight: '', homeRelay: hr, homeTeam: teams[home].name, homeTeamImage: teamImg(c, home), homeTotalScore: tot[1],
    homeAbbreviation: home, homerun: hrs.length ? hrs.join('、') : null, lastupdate: lastupdate(c), live: live && delivered(g) ? movie(c, g.farm ? 'farm-live' : 'live') : null, liveFlg: live ? '0' : '1',
    location: g.location, losePitcher: fin ? (tigWin ? op[0] : tp[0]) : null, recommended: recommendedOf(c, g).length,
    review: fin ? `${tigWin ? '勝利' : '敗戦'} ${tot[g.home ? 1 : 0]}-${tot[g.home ? 0 : 1]}` : null,
    savePitcher: fin && tigWin && tp.length > 2 && Math.abs(tot[0] - tot[1]) <= 3 ? tp[tp.length - 1] : null, sceneList: scenes.length,
    scoreboard: rows, scoreboardCount: rows.length, situation: 0, situationBackground: '', state: g.state, time: g.time,
    title: `${teams[vis].name} vs ${teams[home].name}`, viewlimit: 0, visitorRelay: vr, visitorTeam: teams[vis].name, visitorTeamImage: teamImg(c, vis),
    visitorTotalScore: tot[0], visitorAbbreviation: vis, vodFlg: delivered(g) && fin ? 1 : 0, winPitcher: fin ? (tigWin ? tp[0] : op[0]) : null,
    nogame: g.nogame ? '1' : '0', nogametitle: g.nogame || null
  };
}

function scheduleEntry(c, g) {
  const { tot } = board(c, g), t = tot[g.home ? 1 : 0], o = tot[g.home ? 0 : 1];
  const result = g.state === '3' ? '中止' : g.state === '2' ? `${t > o ? '○' : t < o ? '●' : '△'}${t}-${o}` : '';
  const playlist = delivered(g) && (g.state === '1' || g.state === '2') ? gameInfo(c, g).fullInning : null;
  return { date: g.date, delivery: g.home ? (g.state === '2' ? 1 : 0) : -1, deliveryImage: null, game: g.home, gameid: g.gameid, location: g.location,
    result, state: g.state, team: g.team.name, teamImage: teamImg(c, g.opp), abbreviation: g.opp, time: g.time, comment: g.nogame || null,
    [g.farm ? 'playList' : 'playist']: playlist, gameType: g.gameType == null ? null : g.gameType };
}

function current(c) { // today's game, else the next one, else the last one
  const today = ymd(c.now), list = games(c).filter(g => !g.back);
  return list.find(g => g.date === today) || list.find(g => g.date > today) || list[list.length - 1];
}

const eventsOf = c => ev.events.map(e => {
  const d = day(c.now, e.offset), date = ymd(d), cat = ev.categories.find(k => k.id === e.cat);
  return { e, cat, date, out: { banner: { pcImage: img(c, `event-${e.id}`), spImage: img(c, `event-${e.id}`), tbImage: img(c, `event-${e.id}`) },
    categoryId: String(e.cat), comment: e.comment, date, dulation: e.dulation, eventId: e.id, freeFlg: e.free, homeDisp: e.homeDisp,
    memberLimitedFlg: e.member, playlist: movie(c, e.m, `?eventId=${e.id}`), pubEndDate: ymd(day(d, 365)), pubStartDate: date, time: e.time, title: e.title } };
});
const published = c => eventsOf(c).filter(x => x.date <= ymd(c.now));
const categoryOut = (c, k) => ({ categoryGroup: k.group, categoryId: k.id, lastupdate: lastupdate(c), name: k.name, pcImage: img(c, `category-${k.id}`),
  showOrder: k.order, spImage: img(c, `category-${k.id}`), tbImage: img(c, `category-${k.id}`), topDispFlg: k.top, topForcedDispFlg: k.forced });

function favoriteOut(c, f) {
  const base = { deleteFlg: '0', eventId: f.eventId ? +f.eventId : 0, favoriteid: f.favoriteid, kind: f.kind, recommendSeq: f.recommendSeq ? +f.recommendSeq : 0,
    playlist: null, tag: [], tagid: [], importance: 0, game: 0, gameDate: '', gameTitle: '', gameid: f.gameid || '', keyword: '',
    homeTeam: '', homeTeamImage: '', visitorTeam: '', visitorTeamImage: '' };
  const s = f.kind === 1 ? sceneById(c, f.tagid) : f.kind === 2 ? allScenes(c).find(x => x.pd && x.g.gameid === f.gameid) :
    f.kind === 3 ? recommendedOf(c, findGame(c, f.gameid)).find(r => r.recommendSeq === +f.recommendSeq) : null;
  if (f.kind === 4) {
    const x = eventsOf(c).find(x => x.e.id === +f.eventId);
    return x ? { ...base, gameDate: x.date, gameTitle: x.e.title, keyword: x.e.title, playlist: x.out.playlist } : { ...base, deleteFlg: '1' };
  }
  if (!s) return { ...base, deleteFlg: '1' };
  if (f.kind === 3) return { ...base, ...s.meta, keyword: s.title, playlist: s.playlist };
  return { ...base, ...teamsOf(c, s), game: s.g.home, gameDate: s.date, gameTitle: gameTitle(s), gameid: s.g.gameid, keyword: s.keyword, importance: s.importance,
    tag: s.tags, tagid: [String(s.tagid)] };
}

function recommendedOf(c, g) {
  if (!g || !delivered(g)) return [];
  const scenes = scenesOfGame(c, g).filter(s => !s.pd), [vis, home] = sides(g);
  return content.recommended.map((r, n) => ({ r, n })).filter(({ r }) => scenes.some(s => matches(s, r.keyword))).map(({ r, n }) => ({
    banner: { pcImage: img(c, `recommend-${n + 1}`), spImage: img(c, `recommend-${n + 1}`), tbImage: img(c, `recommend-${n + 1}`) },
    comment: r.comment || '', playlist: searchUrl(c, { date: g.date, gameid: g.gameid, keyword: r.keyword }), recommendSeq: n + 1, title: r.title,
    meta: { game: g.home, gameDate: g.date, gameTitle: `VS ${g.team.name}`, gameid: g.gameid, homeTeam: teams[home].name, homeTeamImage: teamImg(c, home),
      visitorTeam: teams[vis].name, visitorTeamImage: teamImg(c, vis) } }));
}

function playlistOut(c, p) {
  const scenes = p.tagids.map(id => sceneById(c, id)).filter(Boolean);
  let t = 0;
  const links = scenes.map(s => { const l = { intime: t, playlist: s.url }; t += s.duration; return l; });
  return { playLinkedlist: '', playLinkedlists: links, playlistid: p.id, playlistname: p.name, regDate: p.regDate, sceneCount: scenes.length,
    searchResultUrl: `/tm/sceneSearch?formmode=true&playlistid=${p.id}&_=.json`, totalDuration: t, updDate: p.updDate, scenes };
}

const box = (c, g, tig) => {
  const sc = g.sc, fin = g.state === '2', { tot } = board(c, g), tigWin = fin && tot[g.home ? 1 : 0] > tot[g.home ? 0 : 1];
  const bat = (tig ? sc.batting : sc.oppBatting).map((b, n) => ({ AB: b[0], AVG: b[0] ? (b[1] / b[0]).toFixed(3).replace(/^0/, '') : '.000', BB: b[3], BR: 0,
    H: b[1], HBP: b[6], HR: b[5], RBI: b[2], SO: b[4], player: tig ? who(g, `b${n}`) : `${g.team.name}${n + 1}番`, position: tig && n < 8 ? roster.batters[n].position : roster.positions[n] }));
  const pit = (tig ? sc.pitching : sc.oppPitching).map((p, n) => {
    const mark = !fin ? '' : n === 0 ? (tigWin === tig ? '勝' : '敗') : tig && tigWin && n === sc.pitching.length - 1 && n > 1 ? 'S' : '';
    return { BB: p[4], ER: p[3], H: p[2], HBP: 0, IP: p[1], NP: p[6], SO: p[5], mark, player: tig ? roster.pitchers[p[0]].name : `${g.team.name}投手${n + 1}` };
  });
  return { batting: bat, pitching: pit, team: tig ? teams.T.name : g.team.name, teamImage: teamImg(c, tig ? 'T' : g.opp) };
};

const lineup = (c, g, tig) => ({
  order: roster.positions.map((pos, n) => tig ? (n < 8 ? { name: roster.batters[n].name, number: roster.batters[n].number, position: roster.batters[n].position }
    : { name: roster.pitchers[g.sc.starter].name, number: roster.pitchers[g.sc.starter].number, position: '投' }) : { name: `${g.team.name}${n + 1}番`, number: n + 1, position: pos }),
  pitcherRelay: (tig ? gameInfo(c, g)[g.home ? 'homeRelay' : 'visitorRelay'] : gameInfo(c, g)[g.home ? 'visitorRelay' : 'homeRelay']) || '',
  team: tig ? teams.T.name : g.team.name
});

const groupPlayers = scenes => Object.values(scenes.reduce((m, s) => {
  (m[s.player] = m[s.player] || { keyword: [], name: s.player, tagid: [] }).keyword.push(s.keyword); m[s.player].tagid.push(String(s.tagid)); return m;
}, {}));

function standings(rows) {
  const t = rows.map(([abbr, w, l, d, r, ra, hr, avg, era]) => ({ abbr, w, l, d, r, ra, hr, avg, era, pct: w / Math.max(1, w + l) })).sort((a, b) => b.pct - a.pct);
  const DEF = 'atBats balk baseOnBalls batter changeIsComplete completeGames concedingVictory deadBall defeat draw earnedRunRverage earnedRuns gameInitially goalsAgainst hokaiGame hold holdPoint intentionalBaseOnBalls mound noWalksTrial number onBaseDisturbance pitchingTimeCountOut pitchingTimes pitchingTimes03 player sacrificeBunt sacrificeFly save savePoint side strikeouts theHits theHomeRun victory wildPitch winningPercentage';
  const OFF = 'atBats baseOnBalls battingAverage deadBall fauxPas gameWinningRunsBattedIn games groundedIntoDoublePlay hit homeRun intentionalBaseOnBalls number numberOfAtBats onBaseDisturbance onBasePercentage pitcher player rbi runnersLeftOnTheBase sacrificeBunt sacrificeFly score side sluggingPercentage stolenBase stolenBaseThorn struckOut threeBaseHit totalBases twoBaseHit';
  const fill = (keys, v) => Object.fromEntries(keys.split(' ').map(k => [k, k in v ? v[k] : ['player', 'side', 'pitcher'].includes(k) ? '' : 0]));
  return t.map((x, n) => {
    const g = x.w + x.l + x.d, ab = g * 33, hits = Math.round(ab * x.avg);
    return { abbreviation: x.abbr, team: teams[x.abbr].name, rank: n + 1, savings: x.w - x.l,
      gamesBehind: n ? (((t[0].w - x.w) + (x.l - t[0].l)) / 2).toFixed(1) : '-',
      defense: fill(DEF, { victory: x.w, defeat: x.l, draw: x.d, goalsAgainst: x.ra, earnedRuns: Math.round(x.era * g), earnedRunRverage: x.era, mound: g, winningPercentage: +x.pct.toFixed(3), player: teams[x.abbr].name }),
      offense: fill(OFF, { games: g, score: x.r, homeRun: x.hr, battingAverage: x.avg, atBats: ab + g * 4, numberOfAtBats: ab, hit: hits, player: teams[x.abbr].name }) };
  });
}
const leaders = (rows, desc) => [...rows].sort((a, b) => desc ? b[3] - a[3] : a[3] - b[3]).map((r, n) => ({ number: r[2], player: r[0], rank: n + 1, team: teams[r[1]].name, abbreviation: r[1], value: r[3] }));

function liveEntry(c, m, title, free, extra = {}) {
  return { liveFlg: '0', liveUrl: movie(c, m), liveLowUrl: movie(c, m === 'live' ? 'live-low' : m), title, freeFlg: free, gameid: null, date: null, ...extra };
}

// ---- the API: each handler gets the request context c (query and form fields in c.q)
const api = {
  sessionStatus(c) {
    const g = current(c);
    if (!c.user) c.header = '0001';
    return { android: svc.android, ios: svc.ios, code: c.user ? '0000' : '0001', contract: c.user ? c.user.contract : '', date: ymd(c.now), fb: svc.fb,
      gameid: g.gameid, live: g.state === '1' && delivered(g) ? '1' : '0', message: c.user ? '' : M.session, status: c.user ? '0' : '1', tw: svc.tw };
  },
  contractStatus(c) {
    const u = need(c);
    return ok({ contract: u.contract, customerId: u.customerId, mailRegist: u.mailRegist, payType: u.payType, title: u.title, tosdate: svc.tosdate, tosagreedate: u.tosagreedate });
  },
  login(c) {
    const { userName = '', password = '' } = c.q;
    if (!userName || !password) return fail('1000', M.loginEmpty);
    const u = users.find(x => x.id === userName);
    if (!u || u.password !== password) return fail('1001', M.login);
    const sid = crypto.randomBytes(16).toString('hex');
    sessions.set(sid, u);
    c.cookie = `TORAKITI_ID=${sid}; Path=/; Max-Age=2592000; HttpOnly`;
    return ok();
  },
  tosAgreement(c) {
    const u = need(c);
    u.tosagreedate = iso(c.now);
    return ok({ tosdate: svc.tosdate, tosagreedate: u.tosagreedate });
  },
  pushNotificationSettingDevice(c) { // the app registers its token on every start, signed in or not
    const { token = '', customerId = '', b_notice, news, video } = c.q, d = { user: c.user ? c.user.id : null, token, customerId, b_notice: +b_notice, news: +news, video: +video };
    devices.set(token, d);
    console.log('pushNotificationSettingDevice', JSON.stringify(d));
    return ok();
  },
  notifySubscription: c => purchase(c),
  notifyProductPurchase: c => purchase(c),
  gameStatus(c) {
    const g = current(c), live = g.state === '1' && delivered(g), fin = g.state === '2', farm = farms(c).find(f => f.date === g.date && f.state === '1');
    const last = games(c).filter(x => !x.back && x.state === '2' && delivered(x)).pop(), info = gameInfo(c, g);
    return ok({ banner: fin ? { title: info.review, spImage: img(c, 'game-end'), tbImage: img(c, 'game-end'), pcImage: img(c, 'game-end'), inning: '試合終了' } : null,
      currentGameDate: g.date, currentGameid: g.gameid, date: ymd(c.now), deliveryFlg: delivered(g) ? '1' : '0', gameStatus: live ? '1' : fin ? '2' : g.state === '3' ? '3' : '0',
      gameYear: c.now.getFullYear(), home: String(g.home), latestGameid: last ? last.gameid : '', live: live ? '1' : '0',
      liveHighUrl: live ? movie(c, 'live') : null, liveLowUrl: live ? movie(c, 'live-low') : null, liveUrl: live ? movie(c, 'live') : '',
      naruoUrl: farm ? movie(c, 'farm-live') : null, recommendedList: [], scheduleYear: c.now.getFullYear(), seasonStatus: games(c).some(x => !x.back) ? '1' : '0',
      status: g ? '0' : '3', twitterNewsFlg: '1' });
  },
  gameInfo: c => (g => g ? gameInfo(c, g) : null)(findGame(c, c.q.gameid, false)),
  farmScore: c => (g => g ? gameInfo(c, g) : null)(findGame(c, c.q.gameid, true)),
  liveInfo(c) {
    const today = ymd(c.now), cat = (category, liveInfo) => ({ category, liveInfo, count: liveInfo.length });
    const off = games(c).filter(g => g.date === today && delivered(g)).map(g => liveEntry(c, 'live', `VS ${g.team.name}`, 0, { gameid: g.gameid, date: g.date }));
    const farm = farms(c).filter(g => g.date === today && delivered(g)).map(g => liveEntry(c, 'farm-live', `ファーム VS ${g.team.name}`, 0, { gameid: g.gameid, date: g.date }));
    const cams = ev.cameras.filter(k => ymd(day(c.now, k.offset)) === today).map(k => liveEntry(c, k.m, k.name, k.free, { date: today }));
    return ok({ officialGame: cat('公式戦', off), farmGame: cat('ファーム', farm), fixedCamera: cat('定点カメラ', ev.fixedCameras.map(k => liveEntry(c, k.m, k.title, k.free))),
      eventCamera: cat('イベント', cams) });
  },
  multiCamera(c) {
    const live = current(c).state === '1';
    return { cameras: content.multiCameras.map(k => ({ id: k.id, liveFlg: live ? 0 : 1, liveUrl: movie(c, k.m), liveLowUrl: movie(c, k.low), name: k.name })) };
  },
  matchResults(c) {
    const g = findGame(c, c.q.gameid, false);
    if (!g || !g.sc || g.state === '0') return null;
    return { gameid: +g.gameid, visitorresults: box(c, g, !g.home), homeresults: box(c, g, !!g.home) };
  },
  order(c) {
    const g = findGame(c, c.q.gameid, false);
    if (!g || !g.sc) return null;
    return { gameid: g.gameid, farmId: 0, homeOrder: lineup(c, g, !!g.home), visitorOrder: lineup(c, g, !g.home) };
  },
  playerSceneList(c) {
    const g = findGame(c, c.q.gameid, false);
    if (!g) return null;
    const p = groupPlayers(scenesOfGame(c, g).filter(s => !s.pd));
    return { count: p.length, date: g.date, gameid: g.gameid, lastupdate: lastupdate(c), player: p };
  },
  inningSceneList(c) {
    const g = findGame(c, c.q.gameid, false);
    if (!g) return null;
    const scenes = scenesOfGame(c, g).filter(s => !s.pd), labels = [...new Set(scenes.map(s => s.label))];
    const list = labels.map(l => { const s = scenes.filter(x => x.label === l); return { count: s.length, inning: l, player: groupPlayers(s) }; });
    return { date: g.date, gameid: g.gameid, inningCount: list.length, inningList: list, lastupdate: lastupdate(c) };
  },
  recommended(c) {
    const g = findGame(c, c.q.gameid, false);
    if (!g) return null;
    const r = recommendedOf(c, g).map(({ meta, ...x }) => x);
    return { count: r.length, date: g.date, gameid: g.gameid, lastupdate: lastupdate(c), recommended: r };
  },
  delivered(c) {
    const list = games(c).filter(g => g.season === +c.q.year && g.state === '2' && delivered(g)), months = [...new Set(list.map(g => g.date.slice(4, 6)))];
    return { lastupdate: lastupdate(c), delivered: months.map(m => { const l = list.filter(g => g.date.slice(4, 6) === m); return { count: l.length, month: m,
      games: l.map(g => ({ date: g.date, deliveryFlg: '1', game: g.home, gameid: g.gameid, gameinfo: gameInfo(c, g).review || '', highlight: '', team: g.team.name, teamImage: teamImg(c, g.opp) })) }; }) };
  },
  performance(c) {
    const p = perf[String(+c.q.year - c.now.getFullYear())];
    if (!p) return null;
    return { centralLeague: standings(p.central), exchangeLeague: standings(p.exchange), pacificlLeague: standings(p.pacific),
      ranking: { batter: { battingAverage: leaders(p.batters, true), homeRun: leaders(p.batters.map(b => [b[0], b[1], b[2], b[4]]), true), rbi: leaders(p.batters.map(b => [b[0], b[1], b[2], b[5]]), true) },
        pitcher: { earnedRunRverage: leaders(p.pitchers.map(b => [b[0], b[1], b[2], b[5]]), false), save: leaders(p.pitchers.map(b => [b[0], b[1], b[2], b[4]]), true),
          victory: leaders(p.pitchers, true) } },
      teamImage: Object.fromEntries(Object.keys(teams).map(k => [k, teamImg(c, k)])) };
  },
  enthusiasmMeter(c) {
    const g = findGame(c, c.q.gameid, false);
    if (!g || !delivered(g)) return null;
    const scenes = scenesOfGame(c, g).filter(s => !s.pd), done = played(c, g);
    const list = Array.from({ length: done }, (_, h) => {
      const s = scenes.filter(x => 2 * (x.i - 1) + x.half === h), sum = s.reduce((a, x) => a + x.importance + good(x) - bad(x), 0);
      const kind = Math.min(4, Math.ceil(sum / 50));
      return { arrowKind: kind, count: s.length, icon: img(c, `meter-${kind}`), importanceAverage: s.length ? Math.round(sum / s.length) : 0, importanceSummay: sum,
        inning: label(Math.floor(h / 2) + 1, h % 2), scene: s.map(x => ({ importance: x.importance, keyword: x.keyword, playlist: searchUrl(c, { tagid: x.tagid }), tag: x.tags, tagid: String(x.tagid) })) };
    });
    return { date: g.date, enthusiasmGraph: img(c, `graph-${g.gameid}`), enthusiasmTabletGraph: img(c, `graph-${g.gameid}-tablet`), gameid: g.gameid,
      inningCount: list.length, inningList: list, lastupdate: lastupdate(c) };
  },
  enthusiasmRanking(c) {
    const scenes = games(c).filter(g => g.season === +c.q.year).flatMap(g => scenesOfGame(c, g)).filter(s => !s.pd && s.g.state === '2');
    const months = [...new Set(scenes.map(s => +s.date.slice(4, 6)))];
    const monthList = months.map(m => {
      const top = scenes.filter(s => +s.date.slice(4, 6) === m).sort((a, b) => (good(b) - bad(b)) - (good(a) - bad(a)) || b.importance - a.importance).slice(0, 10);
      return { count: top.length, month: m, scene: top.map((s, n) => ({ bad: bad(s), gameDate: s.date, gameTitle: gameTitle(s), gameid: s.g.gameid, good: good(s),
        ...teamsOf(c, s), importance: s.importance, inning: s.i, inningflg: String(s.half), keyword: s.keyword, ranking: String(n + 1), rankingLabel: `${n + 1}位 ${s.player} ${s.keyword}`,
        rankingNum: n + 1, tag: s.tags, tagOrg: s.tags.join(','), tagid: s.tagid })) };
    });
    return { lastupdate: lastupdate(c), monthCount: monthList.length, monthList };
  },
  exciting(c) {
    const u = need(c), s = sceneById(c, c.q.tagid);
    if (!s) return fail('0004', M.notFound);
    votes.set(`${u.id}:${s.tagid}`, { tagid: String(s.tagid), excited: +c.q.excited });
    return ok();
  },
  schedule: c => ({ currentdate: ymd(c.now), lastupdate: lastupdate(c), liveFlg: current(c).state === '1' ? 0 : 1,
    schedule: games(c).filter(g => g.date.startsWith(c.q.year + c.q.month)).map(g => scheduleEntry(c, g)) }),
  schedule_cs: c => ({ currentdate: ymd(c.now), lastupdate: lastupdate(c), liveFlg: 1,
    schedule: seasonGames(c, season.cs, false).filter(g => g.date.startsWith(c.q.year)).map(g => scheduleEntry(c, g)) }),
  farm: c => ({ currentdate: ymd(c.now), lastupdate: lastupdate(c), liveFlg: farms(c).some(g => g.state === '1' && delivered(g)) ? 0 : 1,
    farmSchedule: farms(c).filter(g => g.date.startsWith(c.q.year + c.q.month)).map(g => scheduleEntry(c, g)) }),
  eventSchedule(c) {
    const l = eventsOf(c).filter(x => x.date.startsWith(c.q.year + c.q.month));
    return { count: l.length, schedule: l.map(x => ({ comment: x.e.comment, date: x.date, eventId: x.e.id, time: x.e.time, title: x.e.title, playlist: x.out.playlist })) };
  },
  event(c) {
    const today = ymd(c.now), l = published(c).filter(x => +x.date.slice(0, 4) <= +c.q.year).sort((a, b) => b.date.localeCompare(a.date));
    const cams = ev.cameras.map(k => ({ autoDeliveryFlg: k.auto, date: ymd(day(c.now, k.offset)), freeFlg: k.free, id: k.id, liveFlg: ymd(day(c.now, k.offset)) === today ? 0 : 1,
      liveUrl: movie(c, k.m), name: k.name, time: k.time }));
    const live = cams.find(k => k.liveFlg === 0);
    return { cameras: cams, categorys: Object.fromEntries(ev.categories.map(k => { const { categoryGroup, ...o } = categoryOut(c, k); return [String(k.id), { ...o, categoryId: String(k.id) }]; })),
      count: l.length, events: l.map(x => x.out), lastupdate: lastupdate(c), liveFlg: live ? 0 : 1, liveUrl: live ? live.liveUrl : '' };
  },
  category: c => ({ lastupdate: lastupdate(c), categoryGroups: [...new Set(ev.categories.map(k => k.group))], categorys: ev.categories.map(k => categoryOut(c, k)) }),
  eventSearch(c) {
    const { keyword, startdate, enddate, categoryId, categoryGroup } = c.q;
    const l = published(c).filter(x => words(keyword).every(w => [x.e.title, x.e.comment, x.cat.name, x.cat.group].some(t => t.includes(w)))
      && (!startdate || x.date >= startdate) && (!enddate || x.date <= enddate) && (!categoryId || x.e.cat === +categoryId) && (!categoryGroup || x.cat.group === categoryGroup));
    const r = { count: 0, events: [] };
    if (!l.length) return fail('9002', M.noResult, r);
    if (l.length > svc.searchMax) return fail('9001', M.tooMany, r);
    return ok({ count: l.length, events: l.map(x => ({ eventId: x.e.id, categoryName: x.cat.name, title: x.e.title, comment: x.e.comment, categoryId: String(x.e.cat),
      pubStartDate: x.out.pubStartDate, pubEndDate: x.out.pubEndDate, memberLimitedFlg: x.e.member, dulation: x.e.dulation, playlist: x.out.playlist, freeFlg: x.e.free, date: x.date, time: x.e.time })) });
  },
  pd(c) {
    const l = allScenes(c).filter(s => s.pd && s.g.season <= +c.q.year).reverse();
    return { count: l.length, lastupdate: lastupdate(c), pd: l.map(s => ({ banner: { pcImage: img(c, 'pd'), spImage: img(c, 'pd'), tbImage: null }, comment: s.pd.comment,
      game: s.g.home, gameDate: s.date, gameTitle: gameTitle(s), gameid: s.g.gameid, ...teamsOf(c, s), playlist: s.url, title: s.keyword })) };
  },
  topTweetRecommend: c => ({ count: content.tweets.length, max_id: Math.max(...content.tweets.map(t => t.id)),
    recommended: content.tweets.map(t => ({ item: t.text, item_id: t.id, item_snappytv: `${c.base}clips/${t.m}.mp4`, item_thumb: img(c, t.m) })) }),
  teamNotice(c) {
    const l = content.teamNotices.map(n => ({ n, date: ymd(day(c.now, n.offset)) })).filter(x => x.date <= ymd(c.now) && x.date.startsWith(c.q.year));
    return { lastupdate: lastupdate(c), count: l.length, notice: l.map(({ n, date }) => ({ noticedate: date, title: n.title, content: n.content, pcImage: img(c, n.image), spImage: img(c, n.image) })) };
  },
  bNotice(c) {
    const g = findGame(c, c.q.gameid, false);
    if (!g) return null;
    const f = s => s.replace('{date}', `${+g.date.slice(4, 6)}月${+g.date.slice(6)}日`).replace('{time}', `${+g.time.slice(0, 2)}:${g.time.slice(2, 4)}`).replace('{team}', g.team.name);
    const l = delivered(g) ? content.tvNotices : [];
    return { count: l.length, date: g.date, gameid: g.gameid, lastupdate: lastupdate(c), notice: l.map(n => ({ content: f(n.content), title: n.title })) };
  },
  tshop: c => ({ count: content.shop.length, lastupdate: lastupdate(c), list: content.shop.map(i => shopItem(c, i)) }),
  tshopBanner(c) {
    const stamp = off => ymd(day(c.now, off)) + '000000', now = lastupdate(c);
    const l = content.banners.map(b => ({ end_datetime: stamp(b.to), image: img(c, b.image), start_datetime: stamp(b.from), url: `${c.base}${b.path}` }))
      .filter(b => b.start_datetime <= now && now < b.end_datetime);
    return { count: l.length, lastupdate: lastupdate(c), list: l };
  },
  tshopCm(c) {
    const g = findGame(c, c.q.gameid, false);
    if (!g) return null;
    const slot = Math.floor(minutes(c) / content.cmMinutes), cm = content.cms[slot % content.cms.length], from = new Date(c.now);
    from.setHours(0, slot * content.cmMinutes, 0, 0);
    const to = new Date(from.getTime() + content.cmMinutes * 60000), item = content.shop.find(i => i.id === cm.id);
    const list = g.state === '1' ? [{ ...shopItem(c, item), bigImage: img(c, item.image), duration: cm.duration, position: cm.position }] : [];
    delete (list[0] || {}).isTshopBanner;
    return { sponsor: false, count: list.length, lastupdate: ymd(from) + hms(from), category: 'pip', list,
      displayperiod: { starttime: ymd(from) + hms(from), endtime: ymd(to) + hms(to), duration: cm.duration } };
  },
  sceneSearch(c) {
    const q = c.q;
    let list;
    if (q.playlistid) {
      const p = (playlists.get(need(c).id) || []).find(x => x.id === q.playlistid);
      list = p ? playlistOut(c, p).scenes : [];
    } else if (q.tagid) list = q.tagid.split(',').map(id => sceneById(c, id)).filter(Boolean);
    else list = (q.gameid ? scenesOfGame(c, findGame(c, q.gameid, false) || {}) : allScenes(c)).filter(s => !s.pd && (!q.date || s.date === q.date));
    return searchResult(c, list.filter(s => matches(s, q.keyword) && (!q.inning || s.label === q.inning)), q.date || '', q.date || '');
  },
  seasonSearch(c) {
    const { keyword, startdate = '', enddate = '' } = c.q;
    return searchResult(c, allScenes(c).filter(s => s.g.state === '2' && matches(s, keyword) && (!startdate || s.date >= startdate) && (!enddate || s.date <= enddate)), startdate, enddate);
  },
  getFavorite(c) {
    const l = (favorites.get(need(c).id) || []).map(f => favoriteOut(c, f));
    return ok({ count: l.length, favorite: l });
  },
  addFavorite(c) {
    const u = need(c), q = c.q, kind = +q.kind, l = favorites.get(u.id) || [];
    const valid = kind === 1 ? sceneById(c, q.tagid) : kind === 2 ? allScenes(c).some(s => s.pd && s.g.gameid === q.gameid) :
      kind === 3 ? recommendedOf(c, findGame(c, q.gameid)).some(r => r.recommendSeq === +q.recommendSeq) : kind === 4 ? eventsOf(c).some(x => x.e.id === +q.eventId) : false;
    if (!valid) return fail('0004', M.notFound);
    const same = f => f.kind === kind && (kind === 1 ? f.tagid === q.tagid : kind === 2 ? f.gameid === q.gameid : kind === 3 ? f.gameid === q.gameid && f.recommendSeq === q.recommendSeq : f.eventId === q.eventId);
    if (l.some(same)) return fail('0002', '既に登録されています。');
    const pdScene = kind === 2 && allScenes(c).find(s => s.pd && s.g.gameid === q.gameid);
    l.push({ favoriteid: String(seq++), kind, tagid: pdScene ? String(pdScene.tagid) : q.tagid, gameid: q.gameid, recommendSeq: q.recommendSeq, eventId: q.eventId });
    favorites.set(u.id, l);
    return ok();
  },
  deleteFavorite(c) {
    const u = need(c), l = favorites.get(u.id) || [], n = l.findIndex(f => f.favoriteid === c.q.favoriteid);
    if (n < 0) return fail('0004', M.notFound);
    l.splice(n, 1);
    return ok();
  },
  playlist(c) {
    const l = (playlists.get(need(c).id) || []).map(p => { const { scenes, ...o } = playlistOut(c, p); return o; });
    return ok({ count: l.length, playlist: l });
  },
  getPlaylistDetail(c) {
    const p = (playlists.get(need(c).id) || []).find(x => x.id === c.q.playlistid);
    if (!p) return null;
    const o = playlistOut(c, p);
    return ok({ playlistid: p.id, playlistname: p.name, regDate: p.regDate, sceneCount: o.sceneCount, updDate: p.updDate || '',
      playlistDetail: o.scenes.map((s, n) => ({ deleteFlg: '0', game: s.g.home, gameDate: s.date, gameTitle: gameTitle(s), gameid: s.g.gameid, ...teamsOf(c, s),
        importance: s.importance, keyword: s.keyword, order: n + 1, tag: s.tags, tagid: String(s.tagid) })) });
  },
  storePlaylist(c) {
    const u = need(c), q = c.q, l = playlists.get(u.id) || [], name = (q.playlistname || '').trim();
    const tagids = (q.tagids || '').split(',').filter(id => sceneById(c, id));
    if (!name) return fail('0003', M.playlistName);
    if (tagids.length > svc.playlistMax) return fail('0003', M.playlistSize.replace('{max}', svc.playlistMax));
    let p = q.playlistid && l.find(x => x.id === q.playlistid);
    if (q.playlistid && !p) return fail('0004', M.notFound);
    if (p) Object.assign(p, { name, tagids, updDate: ymd(c.now) });
    else l.push(p = { id: String(seq++), name, tagids, regDate: ymd(c.now), updDate: null });
    playlists.set(u.id, l);
    return ok({ playLinkedlist: '', playlistid: p.id, playlistname: p.name, regDate: p.regDate, sceneCount: tagids.length, updDate: p.updDate || '' });
  },
  deletePlaylist(c) {
    const u = need(c), l = playlists.get(u.id) || [], n = l.findIndex(p => p.id === c.q.playlistid);
    if (n < 0) return fail('0004', M.notFound);
    l.splice(n, 1);
    return ok();
  },
  getCurrentTime(c) {
    const r = times.get(timeKey(need(c), c.q));
    return ok({ currentTime: r ? r.currentTime : 0, viewHistoryId: r ? r.viewHistoryId : null });
  },
  registCurrentTime(c) {
    const u = need(c), key = timeKey(u, c.q), r = times.get(key);
    const rec = { currentTime: Math.max(0, +c.q.currentTime || 0), viewHistoryId: r && String(r.viewHistoryId) === c.q.viewHistoryId ? r.viewHistoryId : seq++ };
    times.set(key, rec);
    return ok(rec);
  },
  decoderAndDeviceList: () => ({ decoderAndDeviceList: svc.decoderAndDeviceList }),
  finger(c) {
    let p;
    try { p = new URL(c.q.fileNo || '', c.base).pathname; } catch (e) { p = ''; }
    const m = (p.match(/^\/media\/([\w-]+)\.m3u8$/) || [])[1];
    const r = (code, message, fp = '') => ({ code, fp, message, status: code === '0000' ? '0' : '1' });
    if (!media[m]) return r('9000', M.noMovie);
    if (!media[m].free && !c.user) return r('1002', M.notPaid);
    if (!media[m].free && !svc.paidContracts.includes(c.user.contract)) return r('1001', M.notPaid);
    return r('0000', '', `fp=${sign(p)}`);
  }
};
const timeKey = (u, q) => [u.id, q.gameid, q.inning, q.inningFlg, q.farmId, q.eventId].map(v => v || '').join('|');
const shopItem = (c, i) => ({ category1: i.c1, category2: i.c2, category3: i.c3, description: i.description, name: i.name, price: i.price,
  productUrl: `${c.base}shop/goods/${i.id}`, shopGoodsId: i.id, smallImage: img(c, i.image), isTshopBanner: false });
function purchase(c) {
  const u = need(c), p = svc.products[c.q.sku], token = c.q.purchaseToken || '';
  if (!p || !token) return fail('9998', M.product, { detail: '16' });
  if (receipts.has(token) && (receipts.get(token) !== u.id || !c.path.endsWith('notifySubscription'))) return fail('9998', M.duplicate, { detail: '17' });
  receipts.set(token, u.id);
  Object.assign(u, p);
  return ok();
}
const sign = p => crypto.createHmac('sha256', secret).update(p).digest('hex').slice(0, 32);

// ---- web pages opened in the app's WebView or the browser
const esc = s => String(s == null ? '' : s).replace(/[&<>"']/g, ch => `&#${ch.charCodeAt(0)};`);
const page = (title, body) => `<!doctype html><html lang="ja"><head><meta charset="utf-8"><meta name="viewport" content="width=device-width"><title>${esc(title)}</title></head><body><h1>${esc(title)}</h1>${body}</body></html>`;
const pages = {
  '/tm/selectAP': c => page('プランの選択', `<p><a href="native://purchase-monthly">${esc(c.q.monthly_name || '月額プラン')} ${esc(c.q.monthly_price)}</a></p>`
    + `<p><a href="native://purchase-today">${esc(c.q.today_name || '1試合プラン')} ${esc(c.q.today_price)}</a></p>`
    + '<p><a href="native://purchase-restore">購入の復元</a></p><p><a href="native://purchase-fcincentive">ファンクラブ会員の方</a></p>'),
  '/tm/selectAP/end': c => page('購入完了', `<p>${esc({ monthly: '月額プランの購入が完了しました。', restore: '購入を復元しました。', today: '1試合プランの購入が完了しました。' }[c.q.type] || '手続きが完了しました。')}</p>`),
  '/tm/accountAP': c => c.user ? page('アカウント', `<p>ログインID: ${esc(c.user.id)}</p><p>会員種別: ${esc(c.user.title)}</p><p>お客様番号: ${c.user.customerId}</p>`)
    : page('アカウント', '<p>ログインしてください。</p>'),
  '/tm/entryAP': c => page('新規会員登録', c.method === 'POST'
    ? `<p>${esc(c.q.email)} ${users.some(u => u.id === c.q.email) ? 'は既に登録されています。' : 'に登録のご案内を送信しました。'}</p>`
    : '<form method="post" action="/tm/entryAP"><input name="email" type="email"><button>登録</button></form>'),
  '/tm/ml/remind/init': c => page('パスワード再設定', c.method === 'POST'
    ? `<p>${esc(c.q.email)} ${users.some(u => u.id === c.q.email) ? 'に再設定のご案内を送信しました。' : 'は登録されていません。'}</p>`
    : '<form method="post" action="/tm/ml/remind/init"><input name="email" type="email"><button>送信</button></form>')
};
const shopPage = c => {
  const i = content.shop.find(x => c.path === `/shop/goods/${x.id}`), b = content.banners.find(x => c.path === `/${x.path}`);
  return i ? page(i.name, `<p>${esc(i.description)}</p><p>${i.price.toLocaleString('ja-JP')}円（税込）</p>`)
    : b ? page('虎テレショップ', content.shop.map(x => `<p><a href="/shop/goods/${x.id}">${esc(x.name)}</a> ${x.price.toLocaleString('ja-JP')}円</p>`).join('')) : null;
};

// ---- HLS media signed with finger's fp; live playlists slide with the clock and have no end
function serveMedia(c, res) {
  const m = c.path.match(/^\/media\/([\w-]+)(?:\.m3u8|\/(\d+)\.ts)$/), mv = m && media[m[1]];
  if (!mv) return send(res, 404, 'text/plain', 'not found');
  if (c.q.fp !== sign(c.path)) return send(res, 403, 'text/plain', 'forbidden');
  if (m[2]) return send(res, 200, 'video/mp2t', Buffer.concat([Buffer.from([0x47, 0x1f, 0xff, 0x10]), Buffer.alloc(184, 0xff)]));
  const target = Math.max(...mv.segments), first = mv.live ? Math.floor(c.now.getTime() / 1000 / target) : 0;
  const lines = ['#EXTM3U', '#EXT-X-VERSION:3', `#EXT-X-TARGETDURATION:${target}`, `#EXT-X-MEDIA-SEQUENCE:${first}`].concat(mv.live ? [] : ['#EXT-X-PLAYLIST-TYPE:VOD']);
  mv.segments.forEach((d, n) => lines.push(`#EXTINF:${d.toFixed(1)},`, `${m[1]}/${first + n}.ts?fp=${sign(`/media/${m[1]}/${first + n}.ts`)}`));
  if (!mv.live) lines.push('#EXT-X-ENDLIST');
  send(res, 200, 'application/vnd.apple.mpegurl', lines.join('\n') + '\n');
}

function send(res, status, type, body, headers = {}) {
  res.writeHead(status, { 'Content-Type': type, ...headers });
  res.end(body);
}

const server = http.createServer((req, res) => {
  let raw = '';
  req.on('data', d => { raw += d; });
  req.on('end', () => {
    const url = new URL(req.url, `http://${req.headers.host || '127.0.0.1'}`);
    const sid = ((req.headers.cookie || '').match(/(?:^|;\s*)TORAKITI_ID=([^;]+)/) || [])[1];
    const q = Object.fromEntries([...url.searchParams, ...new URLSearchParams(req.method === 'POST' ? raw : '')]);
    const c = { now: new Date(), base: `http://${req.headers.host}/`, path: url.pathname, method: req.method, q, user: sessions.get(sid) };
    try {
      if (c.path.startsWith('/media/')) return serveMedia(c, res);
      if (c.path === '/' || c.path === '/index.html') return send(res, 200, 'text/html; charset=utf-8', fs.readFileSync(file('data', 'index.html')));
      if (c.path === '/json/public.json') return send(res, 200, 'application/json; charset=utf-8', fs.readFileSync(file('json', 'public.json')));
      if (c.path.startsWith('/image/')) return send(res, 200, 'image/png', fs.readFileSync(file('data', 'image.png')));
      if (c.path.startsWith('/clips/')) return send(res, 200, 'video/mp4', Buffer.alloc(64));
      const pg = pages[c.path];
      if (pg) return send(res, 200, 'text/html; charset=utf-8', pg(c));
      if (c.path.startsWith('/shop/')) return (h => h ? send(res, 200, 'text/html; charset=utf-8', h) : send(res, 404, 'text/plain', 'not found'))(shopPage(c));
      const h = c.path.startsWith('/tm/') && Object.prototype.hasOwnProperty.call(api, c.path.slice(4)) && api[c.path.slice(4)];
      if (!h) return send(res, 404, 'application/json; charset=utf-8', JSON.stringify(fail('9404', M.notFound)));
      let body, status = 200;
      try { body = h(c); } catch (e) {
        if (!(e instanceof NoSession)) throw e;
        c.header = '0001';
        body = fail('0001', M.session);
      }
      if (body == null) { status = 404; body = fail('9404', M.notFound); }
      const headers = { 'X-Toratele-Result': c.header || '0000' };
      if (c.cookie) headers['Set-Cookie'] = c.cookie;
      send(res, status, 'application/json; charset=utf-8', JSON.stringify(body), headers);
    } catch (e) {
      console.error(e);
      send(res, 500, 'application/json; charset=utf-8', JSON.stringify(fail('9999', String(e.message))));
    }
  });
});

// ---- the reaction socket: reactions are summed per game for a second, then released to that game's viewers
const io = new Server(server, { path: '/nekkyo/reaction-socket/', transports: ['websocket'], serveClient: false });
const pending = new Map();
io.on('connection', socket => socket.on('reaction', data => {
  let d = data || {};
  try { if (typeof d === 'string') d = JSON.parse(d); } catch (e) { return; }
  const { gameId, reaction } = d;
  if (!gameId || !Number.isInteger(+reaction)) return;
  socket.join(`game:${gameId}`);
  if (!pending.has(gameId)) {
    pending.set(gameId, {});
    setTimeout(() => {
      const sums = pending.get(gameId);
      pending.delete(gameId);
      io.to(`game:${gameId}`).emit('release reaction', { timestamp: Date.now() / 1000, actions: Object.keys(sums).map(t => ({ type: +t, count: sums[t] })) });
    }, 1000);
  }
  const sums = pending.get(gameId);
  sums[+reaction] = (sums[+reaction] || 0) + 1;
}));

const port = +(process.argv[2] || 8086);
server.listen(port, '127.0.0.1', () => console.log(`replacement server on http://127.0.0.1:${port}/`));
