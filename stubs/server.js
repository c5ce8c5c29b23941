// Stand-in for the app's server (the real one is not part of this code): answers the app's
// form-encoded POSTs (cmd info, sldr2, produk, downline) from stubs/data.json and serves
// solid-colour placeholder PNGs at /img/<name>.png. Usage: node stubs/server.js [port]
const http = require('http'), crypto = require('crypto'), fs = require('fs');
const qs = require('querystring'), zlib = require('zlib'), path = require('path');
const port = Number(process.argv[2]) || 8080;
const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));

// AES-256-CBC, key = SHA-256(""), result = Base64(IV || ciphertext), as the app decrypts it.
const KEY = crypto.createHash('sha256').update('', 'utf8').digest();
function enc(text) {
  const iv = crypto.randomBytes(16), c = crypto.createCipheriv('aes-256-cbc', KEY, iv);
  return Buffer.concat([iv, c.update(String(text), 'utf8'), c.final()]).toString('base64');
}

function chunk(type, body) {
  const len = Buffer.alloc(4), crc = Buffer.alloc(4), tb = Buffer.concat([Buffer.from(type), body]);
  len.writeUInt32BE(body.length); crc.writeUInt32BE(zlib.crc32(tb) >>> 0);
  return Buffer.concat([len, tb, crc]);
}
function png(hex, w = 320, h = 160) {
  const rgb = Buffer.from(/^[0-9a-f]{6}$/i.test(hex) ? hex : '9e9e9e', 'hex');
  const ihdr = Buffer.alloc(13);
  ihdr.writeUInt32BE(w, 0); ihdr.writeUInt32BE(h, 4); ihdr[8] = 8; ihdr[9] = 2; // 8-bit RGB
  const row = Buffer.alloc(1 + w * 3);
  for (let x = 0; x < w; x++) rgb.copy(row, 1 + x * 3);
  const raw = Buffer.concat(Array(h).fill(row));
  return Buffer.concat([Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]), chunk('IHDR', ihdr),
    chunk('IDAT', zlib.deflateSync(raw)), chunk('IEND', Buffer.alloc(0))]);
}

function reply(f, base) {
  const m = data.members.find(x => x.idmember === f.idmember);
  if (!m) return { '0001': '04', '0101': enc(data.logout.title), '0102': enc(data.logout.message) };
  const url = g => (g.startsWith('/') ? base + g : g);
  switch (f.cmd) {
    case 'info': return { '0001': '00', '0101': m };
    case 'sldr2': {
      const u = data.update;
      if (u) return { '0101': enc(u.title), '0102': enc(u.message), '0103': enc(u.button) };
      const b = data.banners.filter(x => x.jenis === f.jenis)
        .map(x => ({ gambar: url(x.gambar), jenis: x.jenis, linkweb: x.linkweb }));
      return { '0001': '00', '0101': b, '1001': b.length };
    }
    case 'produk':
      return { '0001': '00', '0101': (data.produk[f.jenis] || []).map(p => ({ ...p, gambar: url(p.gambar) })) };
    case 'downline':
      return { '0001': '00', '0101': data.downline.filter(r => r.upline === m.idmember) };
    default: return { '0001': '99' };
  }
}

http.createServer((req, res) => {
  const img = req.method === 'GET' && /^\/img\/([\w-]+)\.png$/.exec(req.url.split('?')[0]);
  if (img) {
    res.writeHead(200, { 'Content-Type': 'image/png' });
    return res.end(png((data.colours || {})[img[1]]));
  }
  let body = '';
  req.on('data', d => { body += d; });
  req.on('end', () => {
    const out = JSON.stringify(reply(qs.parse(body), 'http://' + (req.headers.host || `localhost:${port}`)));
    res.writeHead(200, { 'Content-Type': 'application/json' });
    res.end(out);
  });
}).listen(port, '127.0.0.1', () => console.log(`stub server listening on http://127.0.0.1:${port}/`));
