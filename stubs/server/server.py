#!/usr/bin/env python3
"""Replacement for the app's web services (the real ones cannot be had here).

One small HTTP server on 127.0.0.1 with its data in memory, seeded from seed.json beside it:
the user accounts (login, sign-up, profile, opt-in, social sign-in, addresses), the endpoint
finder, and for each municipality its Open311 service (categories, reports, tokens) and its
extended services (report details, notifications, bills, campaigns, news, ads). Replies take the
shapes the app reads (shared/ref/server-api.md). Every address it hands out points back at itself.

    python3 stubs/server/server.py [--port N]     (0 or none: a free port; the port is printed)
"""
import email.parser
import email.policy
import json
import math
import os
import secrets
import struct
import sys
import threading
import time
import zlib
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

SEED = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'seed.json'), encoding='utf-8'))
MUNIS = {m['jurisdiction_id']: m for m in SEED['municipalities']}
LOCK = threading.Lock()

users = {}        # key (email, or social:<id>:<name>) -> account
tokens = {}       # token -> user key
reports = []      # every report, each with its municipality
pending = {}      # Open311 token -> (report, time it is ready)
media = {}        # stored image name -> bytes
likes = {}        # request id -> {user key: "1" like / "0" dislike}
comments = {}     # request id -> [(text, time, user key)]
feedback = {}     # request id -> (comment, rank, time)
ad_actions = []   # (jurisdiction, videoview, adclick, token)
next_id = [1000]


def seed():
    """The seeded users and their reports, dated so that a finished campaign has its ranking."""
    for u in SEED['users']:
        users[u['email']] = dict({'location': '', 'phoneno': '', 'agerange': '', 'gender': '', 'gdpr': '1', 'push': '1',
                                  'image': '', 'social': None}, **u)
    for m in SEED['municipalities']:
        for r in m.get('reports', []):
            next_id[0] += 1
            c = next(c for c in m['categories'] if c['service_code'] == r['service_code'])
            when = datetime.strptime(r['requested_datetime'], '%Y-%m-%dT%H:%M:%S%z').timestamp()
            reports.append(dict({'muni': m, 'service_request_id': str(next_id[0]), 'service_name': c['service_name'], 'media_url': '',
                                 'email': r['owner'], 'first_name': '', 'last_name': '', 'phone': '', 'attributes': {},
                                 'anonymous': '0', 'time': when}, **r))


def now_iso():
    return datetime.now(timezone.utc).strftime('%Y-%m-%dT%H:%M:%S+0000')


def envelope(notice, status):
    return [{'Notice': notice, 'Status': status}]


def png(rgb, size=32):
    row = b'\0' + bytes(rgb + [255]) * size
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(row * size)) + chunk(b'IEND', b''))


def distance(lat1, lon1, lat2, lon2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lon2 - lon1) / 2) ** 2
    return 6371000 * 2 * math.asin(math.sqrt(a))


def new_token(key):
    t = secrets.token_hex(16)
    tokens[t] = key
    return t


def user_of(token):
    key = tokens.get(token or '')
    return (key, users[key]) if key else (None, None)


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, *args):
        pass

    # ---------------------------------------------------------------- plumbing
    def base(self):
        return 'http://%s/' % self.headers.get('Host', '127.0.0.1')

    def reply(self, body, status=200, ctype='application/json; charset=utf-8'):
        data = body if isinstance(body, bytes) else json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def form(self):
        """Fields of a form or multipart body as {name: [values]}, files as {name: bytes}."""
        length = int(self.headers.get('Content-Length') or 0)
        raw = self.rfile.read(length)
        ctype = self.headers.get('Content-Type', '')
        fields, files = {}, {}
        if ctype.startswith('multipart/'):
            msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
                b'Content-Type: ' + ctype.encode() + b'\r\n\r\n' + raw)
            for part in msg.iter_parts():
                name = part.get_param('name', header='content-disposition')
                payload = part.get_payload(decode=True) or b''
                if part.get_filename():
                    files[name] = payload
                else:
                    fields.setdefault(name, []).append(payload.decode('utf-8'))
        else:
            fields = parse_qs(raw.decode('utf-8'), keep_blank_values=True)
        return fields, files

    def do_GET(self):
        self.route('GET')

    def do_POST(self):
        self.route('POST')

    def do_PUT(self):
        self.route('PUT')

    def route(self, method):
        url = urlparse(self.path)
        q = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        parts = [p for p in url.path.split('/') if p]
        f, files = ({}, {}) if method == 'GET' else self.form()
        single = {k: v[-1] for k, v in f.items()}
        try:
            with LOCK:
                self.dispatch(method, parts, q, f, single, files)
        except Exception as e:  # a fault in the replacement itself
            import traceback
            traceback.print_exc()
            self.reply({'error': str(e)}, 500)

    def dispatch(self, method, parts, q, f, single, files):
        path = '/'.join(parts)
        if path.startswith('open311extended/api/'):
            return self.users_api(method, parts[2], q, single, files)
        if path == '_state':
            return self.reply(state())
        if path == 'requestsautoregister/api/endpointuser/json':
            return self.finder(single)
        if parts[0] == 'media' and parts[1] in media:
            return self.reply(media[parts[1]], ctype='image/jpeg')
        if parts[0] == 'marker':
            return self.reply(png([int(c) for c in parts[1].split('.')[0].split('-')]), ctype='image/png')
        if parts[0] == 'm' and parts[1] in MUNIS:
            muni = MUNIS[parts[1]]
            if parts[2] == 'open311':
                return self.open311(method, muni, parts[3:], q, f, files)
            if parts[2] == 'ext':
                return self.extended(method, muni, parts[3], q, single, files)
            if parts[2] == 'rss':
                return self.rss(muni, parts[3])
        if parts[0] in ('chat', 'invoice', 'pages') or parts[2:3] == ['erp']:
            return self.reply(('<html><body><h1>%s</h1></body></html>' % path).encode(), ctype='text/html')
        self.reply({'error': 'not found'}, 404)

    # ---------------------------------------------------------------- user accounts
    def users_api(self, method, name, q, f, files):
        if name == 'loginnew.json':
            u = users.get(f.get('Email', '').lower())
            if not u or u['password'] != f.get('Password'):
                return self.reply(envelope('Wrong email or password', '400'))
            return self.reply([{'Notice': new_token(u['email']), 'Status': '200',
                                'DisplayName': u['firstname'] or u['email'], 'PushNotKey': u['push']}])
        if name == 'registernew.json' and method == 'GET':
            key, u = user_of(q.get('token'))
            if not u:
                return self.reply([])
            return self.reply([{'agerange': u['agerange'], 'email': u['email'], 'firstname': u['firstname'],
                                'gender': u['gender'], 'lastname': u['lastname'], 'location': u['location'],
                                'phoneno': u['phoneno'], 'UserImgUrl': u['image'], 'GDPRflag': u['gdpr']}])
        if name == 'registernew.json' and method == 'POST':
            mail = f.get('email', '').lower()
            if not mail or not f.get('password'):
                return self.reply(envelope('Email and password are required', '400'))
            if mail in users:
                return self.reply(envelope('User exists', '2'))
            users[mail] = {'email': mail, 'password': f['password'], 'firstname': f.get('firstname', ''),
                           'lastname': f.get('lastname', ''), 'location': f.get('location', ''),
                           'phoneno': f.get('phoneno', ''), 'agerange': '', 'gender': '', 'gdpr': '0',
                           'push': '1', 'image': self.store_image(files.get('media[]')), 'social': None}
            return self.reply(envelope(new_token(mail), '201'))
        if name == 'registernew.json' and method == 'PUT':
            key, u = user_of(f.get('token'))
            if not u:
                return self.reply(envelope('Unknown token', '400'))
            for k in ('firstname', 'lastname', 'location', 'phoneno'):
                if f.get(k):
                    u[k] = f[k]
            if files.get('media[]'):
                u['image'] = self.store_image(files['media[]'])
            return self.reply(envelope('Profile updated', '200'))
        if name == 'gdpr.json':
            key, u = user_of(f.get('token'))
            if not u:
                return self.reply(envelope('Unknown token', '400'))
            u['gdpr'] = f.get('gdprflag', '0')
            return self.reply(envelope('Consent stored', '200'))
        if name == 'changepasswordnew.json':
            key, u = user_of(f.get('token'))
            if not u or u['password'] != f.get('Oldpassword'):
                return self.reply(envelope('Wrong password', '400'))
            u['password'] = f.get('newpassword', '')
            return self.reply(envelope('Password changed', '200'))
        if name == 'socialnew.json' and method == 'POST':
            display = f.get('DisplayName', '')
            key = 'social:%s:%s' % (f.get('SocialID', ''), (f.get('Email') or display).lower())
            u = users.setdefault(key, {'email': f.get('Email', ''), 'password': None, 'firstname': '', 'lastname': '',
                                       'location': '', 'phoneno': '', 'agerange': '', 'gender': '', 'gdpr': '0',
                                       'push': '1', 'image': '', 'social': f.get('SocialID', '')})
            u.update({'name': f.get('Name', ''), 'display': display, 'country': f.get('Country', '')})
            if f.get('PhoneNo'):
                u['phoneno'] = f['PhoneNo']
            if f.get('UserImgUrl'):
                u['image'] = f['UserImgUrl']
            return self.reply([{'Notice': new_token(key), 'Status': '200', 'PushNotKey': u['push'],
                                'DisplayName': display, 'GDPRflag': u['gdpr']}])
        if name == 'socialnew.json' and method == 'GET':
            key, u = user_of(q.get('token'))
            if not u:
                return self.reply([])
            return self.reply([{'Name': u.get('name', ''), 'Email': u['email'], 'Location': u['location'],
                                'PhoneNo': u['phoneno'], 'Gender': u['gender'], 'AgeRange': u['agerange'],
                                'UserImgUrl': u['image']}])
        if name == 'identificationnew.json' and method == 'GET':
            key, u = user_of(q.get('token'))
            if not u:
                return self.reply([], 400)
            a = u.get('addresses')
            return self.reply([a] if a else [])
        if name == 'identificationnew.json':
            key, u = user_of(f.get('token'))
            if not u:
                return self.reply(envelope('Unknown token', '400'))
            u['addresses'] = {k: f.get(k, '') for k in ('homeaddress', 'workaddress', 'homelat', 'homelong', 'worklat', 'worklong')}
            return self.reply(envelope('Addresses stored', '201'))
        self.reply({'error': 'not found'}, 404)

    def store_image(self, data):
        if not data:
            return ''
        name = '%s.jpg' % secrets.token_hex(8)
        media[name] = data
        return self.base() + 'media/' + name

    # ---------------------------------------------------------------- endpoint finder
    def finder(self, f):
        lat, lon = float(f['latitude']), float(f['longitude'])
        found = [m for m in SEED['municipalities'] if distance(lat, lon, m['latitude'], m['longitude']) <= m['radius']]
        if not found:
            return self.reply(b'', 204)
        keys = ('OrganizationID', 'OrganizationName', 'OrganizationName2', 'localeMain', 'localeAlter', 'jurisdiction_id',
                'open311jurisdiction_id', 'latitude', 'longitude', 'radius', 'country', 'country2', 'region', 'region2',
                'city', 'city2', 'email', 'phone', 'contactPerson', 'contactPerson2', 'haspayments', 'erp', 'coin',
                'paymentLive', 'hasCampaigns', 'hasrequests')
        out = []
        for m in found:
            o = {k: m[k] for k in keys}
            base = '%sm/%s/' % (self.base(), m['jurisdiction_id'])
            o.update({'Open311url': base + 'open311/', 'open311extendedurl': base + 'ext/', 'apikey': 'key-' + m['jurisdiction_id'],
                      'logoURL': self.base() + 'marker/57-145-173.png', 'open311IsSmarts': '1', 'haslatlongsearch': '1',
                      'haslocale': '1', 'rss': self.feeds(m), 'chatbot': self.base() + m['chatbot'][1:] if m['chatbot'] else '',
                      'erp_registration_url': base + 'erp/', 'client_id': '', 'app_id': ''})
            out.append(o)
        self.reply(out)

    def feeds(self, m):
        return '|'.join(('en:' if f.startswith('en:') else '') + '%sm/%s/rss/%s' % (self.base(), m['jurisdiction_id'], f.replace('en:', ''))
                        for f in m['feeds'])

    def rss(self, m, feed):
        from xml.sax.saxutils import escape
        items = ''.join('<item><title>%s</title><description>%s</description><link>%s</link><pubDate>%s</pubDate></item>'
                        % (escape(i['title']), escape(i['description']), escape(i['link']), i['pubDate']) for i in m['rss'].get(feed, []))
        self.reply(('<?xml version="1.0" encoding="UTF-8"?><rss version="2.0"><channel><title>%s</title>%s</channel></rss>'
                    % (feed, items)).encode('utf-8'), ctype='application/rss+xml')

    # ---------------------------------------------------------------- Open311
    def category(self, m, code):
        return next((c for c in m['categories'] if c['service_code'] == code), None)

    def open311(self, method, m, parts, q, f, files):
        name = '/'.join(parts)
        if name == 'services.json':
            return self.reply([{'service_code': c['service_code'], 'service_name': c['service_name'], 'description': c['description'],
                                'keywords': c['keywords'], 'group': c['group'], 'metadata': c['metadata'], 'type': c['type']}
                               for c in m['categories']])
        if parts[0] == 'services':
            c = self.category(m, parts[1].replace('.json', ''))
            if not c:
                return self.reply({'error': 'unknown service'}, 404)
            return self.reply({'service_code': c['service_code'], 'attributes': c.get('attributes', [])})
        if name == 'requests.json' and method == 'POST':
            return self.new_report(m, f, files)
        if name == 'requests.json':
            ids = q['service_request_id'].split(',') if q.get('service_request_id') else None
            found = [r for r in reports if r['muni'] is m and (not q.get('service_code') or r['service_code'] == q['service_code'])
                     and (ids is None or r['service_request_id'] in ids)]
            return self.reply([self.report_json(r) for r in found])
        if parts[0] == 'requests':
            rid = parts[1].replace('.json', '')
            return self.reply([self.report_json(r) for r in reports if r['muni'] is m and r['service_request_id'] == rid])
        if parts[0] == 'tokens':
            entry = pending.get(parts[1].replace('.json', ''))
            if not entry or time.time() < entry[1]:
                return self.reply([])
            return self.reply([{'service_request_id': entry[0]['service_request_id'], 'token': parts[1].replace('.json', '')}])
        self.reply({'error': 'not found'}, 404)

    def new_report(self, m, f, files):
        single = {k: v[-1] for k, v in f.items()}
        c = self.category(m, single.get('service_code', ''))
        if not c or not single.get('description'):
            return self.reply([{'code': 400, 'description': 'service_code and description are required'}], 400)
        attrs = {k[10:-1]: v for k, v in f.items() if k.startswith('attribute[')}
        for a in c.get('attributes', []):
            if a.get('required') and not attrs.get(a['code']):
                return self.reply([{'code': 400, 'description': 'attribute %s is required' % a['code']}], 400)
        next_id[0] += 1
        r = {'muni': m, 'service_request_id': str(next_id[0]), 'status': 'open', 'service_code': c['service_code'],
             'service_name': c['service_name'], 'description': single['description'], 'lat': single.get('lat', ''), 'long': single.get('long', ''),
             'address': single.get('address_string', ''), 'media_url': single.get('media_url', ''), 'email': single.get('email', ''),
             'first_name': single.get('first_name', ''), 'last_name': single.get('last_name', ''), 'phone': single.get('phone', ''),
             'attributes': attrs, 'requested_datetime': now_iso(), 'owner': None, 'anonymous': '1', 'time': time.time()}
        if files.get('media[]'):
            r['media_url'] = self.store_image(files['media[]'])
        reports.append(r)
        if c.get('answer_later'):
            t = secrets.token_hex(6)
            pending[t] = (r, time.time() + SEED['token_delay_seconds'])
            return self.reply([{'token': t}], 201)
        return self.reply([{'service_request_id': r['service_request_id'], 'service_notice': ''}], 201)

    def report_json(self, r):
        state = {'extended_attributes': {'detailed_status': r['detailed_status']}} if r.get('detailed_status') else {}
        return dict(state, **{'service_request_id': r['service_request_id'], 'status': r['status'], 'status_notes': r.get('status_notes', ''),
                'service_code': r['service_code'], 'service_name': r['service_name'], 'description': r['description'],
                'agency_responsible': r['muni']['OrganizationName2'], 'service_notice': '', 'address': r['address'],
                'media_url': r['media_url'], 'requested_datetime': r['requested_datetime'],
                'updated_datetime': r['requested_datetime'], 'expected_datetime': '', 'lat': r['lat'], 'long': r['long']})

    # ---------------------------------------------------------------- extended services
    def extended(self, method, m, name, q, f, files):
        if name == 'connected.json':
            return self.reply([{'hasPayments': m['haspayments'], 'hasrequests': m['hasrequests'], 'hasCampaigns': m['hasCampaigns'],
                                'rss': self.feeds(m), 'chatbot': self.base() + m['chatbot'][1:] if m['chatbot'] else '',
                                'erp': m['erp'], 'erp_registration_url': '%sm/%s/erp/' % (self.base(), m['jurisdiction_id'])}])
        if name == 'sessionduration.json':
            key, u = user_of(f.get('Token'))
            if not u:
                return self.reply(envelope('Unknown token', '400'))
            u.setdefault('sessions', []).append((m['jurisdiction_id'], int(f.get('minutes', '0'))))
            return self.reply(envelope('Stored', '201'))
        if name == 'sendonlyimage.json':
            if not files.get('media[]'):
                return self.reply(envelope('No image', '400'))
            return self.reply(envelope(self.store_image(files['media[]']), '201'), 201)
        if name == 'matchuserrequest.json':
            key, u = user_of(f.get('Token'))
            r = next((r for r in reports if r['service_request_id'] == f.get('RequestID')), None)
            if not u or not r:
                return self.reply(envelope('Unknown user or request', '400'))
            r['owner'], r['anonymous'] = key, f.get('Anonymous', '0')
            return self.reply(envelope('Matched', '201'))
        if name == 'categoryimages.json':
            out = []
            for c in m['categories']:
                col = lambda k: '%smarker/%s.png' % (self.base(), '-'.join(str(int(x * k)) for x in c['color']))
                out.append({'categoryID': c['group_id'], 'category': c['group'], 'categoryEn': c['group_en'], 'marker': col(1),
                            'markerMapOpen': col(1), 'markerMapInProgress': col(0.7), 'markerMapClosed': col(0.4)})
            return self.reply(out)
        key, u = user_of(q.get('token') or f.get('token') or f.get('Token'))
        rid = q.get('request_id') or f.get('RequestID') or q.get('jurisdiction_id')
        if name == 'myrequests.json':
            return self.reply([{'RequestID': r['service_request_id'], 'RequestTypeID': r['service_code'], 'Anonymous': r['anonymous'],
                                'DateIn': r['requested_datetime']} for r in reports if r['muni'] is m and key and r['owner'] == key])
        if name == 'userofrequest.json':
            r = next((r for r in reports if r['service_request_id'] == rid), None)
            if not r:
                return self.reply([], 404)
            owner = users.get(r['owner']) if r['owner'] else None
            shown = '1' if r['anonymous'] == '1' or not owner else '0'
            return self.reply([{'Anonymous': shown, 'DisplayName': '' if shown == '1' else (owner.get('display') or ('%s %s' % (owner['firstname'], owner['lastname'])).strip() or owner['email'])}])
        if name == 'likes.json' and method == 'GET':
            votes = likes.get(rid, {}).values()
            return self.reply([{'Likes': str(sum(v == '1' for v in votes)), 'Dislikes': str(sum(v != '1' for v in votes))}])
        if name == 'comments.json' and method == 'GET':
            return self.reply([{'Comment': c[0], 'DateIn': c[1]} for c in comments.get(rid, [])])
        if name == 'feedback.json' and method == 'GET':
            fb = feedback.get(rid)
            return self.reply([{'Comment': fb[0], 'Rank': fb[1], 'DateIN': fb[2], 'RequestID': rid}] if fb else [])
        if name in ('likes.json', 'comments.json', 'feedback.json'):
            r = next((r for r in reports if r['service_request_id'] == rid), None)
            if not u or not r:
                return self.reply(envelope('Unknown user or request', '400'))
            if name == 'likes.json':
                likes.setdefault(rid, {})[key] = f.get('Like', '1')
            elif name == 'comments.json':
                if not f.get('Comment'):
                    return self.reply(envelope('Empty comment', '400'))
                comments.setdefault(rid, []).append((f['Comment'], datetime.now().strftime('%Y-%m-%dT%H:%M:%S'), key))
            else:
                if r['owner'] != key:
                    return self.reply(envelope('Only the reporter rates the resolution', '400'))
                feedback[rid] = (f.get('comment', ''), f.get('rank', '0'), datetime.now().strftime('%Y-%m-%dT%H:%M:%S'))
            return self.reply(envelope('Stored', '201'))
        mine = [r for r in reports if r['muni'] is m and key and r['owner'] == key]
        if name == 'stats.json':
            votes = [v for r in mine for v in likes.get(r['service_request_id'], {}).values()]
            return self.reply([{'UserCategReqs': str(len({r['service_code'] for r in mine})), 'UserTotalReqs': str(len(mine)),
                                'UserLikes': str(votes.count('1')), 'UserDislikes': str(len(votes) - votes.count('1'))}])
        if name == 'badges.json':
            months = sorted({time.strftime('%Y-%m', time.localtime(r['time'])) for r in mine}, reverse=True)
            out = []
            for ym in months:
                inmonth = [r for r in mine if time.strftime('%Y-%m', time.localtime(r['time'])) == ym]
                votes = [v for r in inmonth for v in likes.get(r['service_request_id'], {}).values()]
                said = any(c[2] == key for cs in comments.values() for c in cs)
                badge = lambda won, rgb: '%smarker/%s.png' % (self.base(), rgb) if won else ''
                out.append({'WorkerIMG': badge(True, '3-169-244'), 'DevotedIMG': badge(len(inmonth) >= 3, '156-39-176'),
                            'FamousIMG': badge('1' in votes, '255-152-0'), 'DislikeIMG': badge('0' in votes, '229-57-53'),
                            'SocialIMG': badge(said, '0-150-136'), 'Month': str(int(ym[5:])), 'Year': ym[:4]})
            return self.reply(out)
        if name == 'push.json':
            if not u:
                return self.reply(envelope('Unknown token', '400'))
            u['push'] = f.get('Value', '1')
            u['pushtag'] = f.get('PushTag', '')
            return self.reply(envelope('Stored', '200'))
        news = [dict(n, foreas=m['OrganizationName']) for n in m['notifications']]
        if name == 'pushes.json':
            return self.reply([{'isidentified': '1' if u and u.get('addresses') else '0', 'news': news}])
        if name == 'onepush.json':
            return self.reply([n for n in news if n['recid'] == q.get('recid')])
        ids = self.identities(m, u)
        bills = [dict(b, coin=m['coin'], owner=i['owner'], address=i['address'], foreas=m['OrganizationName'],
                      invoiceurl=self.base() + b['invoiceurl'][1:]) for i in ids for b in i['bills']]
        doseis = [dict(d, owner=i['owner'], address=i['address'], payIdentity=d['ydrometro']) for i in ids for d in i['doseis']]
        if name == 'bills.json':
            return self.reply([{'isidentified': '1' if ids else '0', 'news': bills}])
        if name == 'onebill.json':
            return self.reply([b for b in bills if b['recid'] == q.get('recid')])
        if name == 'payoffs.json':
            return self.reply([dict(p, owner=i['owner'], address=i['address']) for i in ids for p in i['payoffs']])
        if name in ('doseis.json', 'onedoseis.json'):
            return self.reply([d for d in doseis if name == 'doseis.json' or d['payIdentity'] == q.get('payidentity')])
        if name == 'ebill.json':
            bills = [b for i in ids for b in i['bills'] if b['payIdentity'] == f.get('payIdentity')]
            if not bills:
                return self.reply(envelope('Unknown bill', '400'))
            for b in bills:
                b['ebillflag'] = f.get('Value', '0')
            return self.reply(envelope('Stored', '200'))
        if name == 'identificationpayments.json' and method == 'GET':
            if not u:
                return self.reply([], 400)
            saved = u.setdefault('payments', {}).get(m['jurisdiction_id'], {})
            pf = m.get('payment_fields', {'fieldscount': 1, 'labels': [''], 'required': ['0']})
            blocks = []
            for b in range(1, 11):
                values = [saved.get('field%d%d' % (b, c), '') for c in range(1, pf['fieldscount'] + 1)]
                block = {}
                for c in range(1, pf['fieldscount'] + 1):
                    block.update({'id%d' % c: str(c), 'text%d' % c: pf['labels'][c - 1], 'value%d' % c: values[c - 1],
                                  'required%d' % c: pf['required'][c - 1]})
                blocks.append(block)
            return self.reply([{'email': saved.get('email', ''), 'firstname': saved.get('firstname', ''), 'lastname': saved.get('lastname', ''),
                                'fieldscount': str(pf['fieldscount']), 'fields': blocks}])
        if name == 'identificationpayments.json':
            if not u:
                return self.reply(envelope('Unknown token', '400'))
            u.setdefault('payments', {})[m['jurisdiction_id']] = {k: v for k, v in f.items() if k not in ('token', 'jurisdiction_id')}
            return self.reply(envelope('Stored', '201'))
        if name == 'erpcheck.json':
            given = [f.get('field%d' % c, '') for c in range(1, 6)]
            for i in m['identities']:
                wanted = [v for v in i['fields'] if v]
                if [g for g in given if g] == wanted:
                    return self.reply(envelope('%s crlf %s' % (i['owner'], i['address']), '200'))
                if given[0] and given[0] == i['fields'][0]:
                    return self.reply(envelope('%s crlf (partial)' % i['address'], '201'))
            return self.reply(envelope('Not found', '0'))
        if name == 'adaction.json':
            ad_actions.append([m['jurisdiction_id'], q.get('videoview', '0'), q.get('adclick', '0'), q.get('token', '')])
            return self.reply([])
        if name in ('campaigns.json', 'campaign.json'):
            if name == 'campaign.json':
                chosen = [c for c in m['campaigns'] if c['campaignid'] == q.get('campaignid')]
            else:
                old = q.get('old') == 'old'
                chosen = [c for c in m['campaigns'] if (c['finalized'] != '0') == old]
            return self.reply([self.campaign_json(m, c, key) for c in chosen])
        self.reply({'error': 'not found'}, 404)

    def identities(self, m, u):
        """The municipality's identities that the user's saved payment blocks match in full."""
        saved = (u or {}).get('payments', {}).get(m['jurisdiction_id'], {})
        found = []
        for b in range(1, 11):
            given = [saved.get('field%d%d' % (b, c), '') for c in range(1, 6)]
            found += [i for i in m['identities'] if any(given) and [g for g in given if g] == [v for v in i['fields'] if v] and i not in found]
        return found

    def campaign_json(self, m, c, key):
        """A campaign with the ranking of the users' scores: each report in its period earns the points of the actions it fits."""
        start = datetime.strptime(c['startdate'], '%d/%m/%Y').timestamp()
        end = datetime.strptime(c['enddate'], '%d/%m/%Y').timestamp() + 86400
        scores = {}
        for r in reports:
            if r['muni'] is m and r['owner'] and start <= r['time'] < end:
                pts = sum(int(a['points']) for a in c['actions'] if a['service_code'] in ('', r['service_code']))
                scores[r['owner']] = scores.get(r['owner'], 0) + pts
        ranking = sorted(scores.items(), key=lambda kv: -kv[1])
        name = lambda k: users[k]['email'] or users[k].get('display', '')
        scorelist = [{'email': name(k), 'score': str(v), 'winnercode': '%s-%d' % (c['campaignid'].upper(), n + 1) if n < c['winners'] else ''}
                     for n, (k, v) in enumerate(ranking)]
        pos = next((n for n, (k, v) in enumerate(ranking) if k == key), None)
        current = [] if key is None else [{'email': name(key), 'score': str(scores.get(key, 0)),
                                          'winnercode': scorelist[pos]['winnercode'] if pos is not None else '',
                                          'includedinwinners': '1' if pos is not None and pos < c['winners'] else '0',
                                          'position': str(pos + 1) if pos is not None else '0'}]
        out = {k: c[k] for k in ('campaignid', 'title', 'description', 'startdate', 'enddate', 'terms', 'winnertype',
                                 'contactperson', 'contactphone', 'contactaddress', 'campaignurl', 'finalized')}
        out.update({'foreas': m['OrganizationName'], 'gifts': c['gifts'],
                    'actions': [{k: a[k] for k in ('actionid', 'actionname', 'points')} for a in c['actions']],
                    'scorelist': scorelist, 'currentUser': current})
        return out


def state():
    """What the server holds, for the tests and the start command (no passwords)."""
    return {'users': [{k: v for k, v in dict(u, key=k0).items() if k != 'password'} for k0, u in users.items()],
            'reports': [dict({k: v for k, v in r.items() if k != 'muni'}, jurisdiction_id=r['muni']['jurisdiction_id']) for r in reports],
            'likes': likes, 'comments': comments, 'feedback': feedback, 'ad_actions': ad_actions}


def main():
    seed()
    port = 0
    if '--port' in sys.argv:
        port = int(sys.argv[sys.argv.index('--port') + 1])
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print(server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
