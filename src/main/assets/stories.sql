CREATE TABLE stories (id INTEGER PRIMARY KEY, language INTEGER NOT NULL, title TEXT NOT NULL, story TEXT NOT NULL, liked INTEGER NOT NULL DEFAULT 0);
CREATE TABLE settings (name TEXT PRIMARY KEY, value INTEGER NOT NULL);
INSERT INTO settings (name, value) VALUES ('text_size', 16), ('app_theme', 0), ('language', 1);
INSERT INTO stories (language, title, story) VALUES
(0, 'Старый колодец', 'В нашей деревне был старый колодец. Дети верили, что на его дне живёт эхо, которое знает все секреты. Однажды маленький Азат крикнул в колодец своё желание. Эхо повторило его, и с тех пор Азат знал: мечта, сказанная вслух, становится ближе.'),
(0, 'Верблюд и ветер', 'Ветер смеялся над медленным верблюдом. Верблюд молча шёл по пескам, день за днём. Когда ветер устал и стих, верблюд уже стоял у колодца в далёком оазисе.'),
(0, 'Бабушкин хлеб', 'Каждое утро бабушка пекла чурек в тамдыре. Запах хлеба будил весь двор. Соседи приходили с чаем, и никто не уходил без тёплого куска.'),
(1, 'Köne guýy', 'Biziň obamyzda köne guýy bardy. Çagalar onuň düýbünde ähli syrlary bilýän bir seda ýaşaýar diýip ynanýardylar. Bir gün kiçijik Azat arzuwyny guýa gygyrdy. Seda ony gaýtalady we Azat düşündi: sesli aýdylan arzuw ýakynlaşýar.'),
(1, 'Düýe bilen şemal', 'Şemal haýal ýöreýän düýäniň üstünden gülýärdi. Düýe bolsa dymyp, gün-günden çägeleriň üstünden ýöräp gidýärdi. Şemal ýadap ümsüm bolanda, düýe eýýäm uzak oazisdäki guýynyň başynda durdy.'),
(1, 'Mamamyň çöregi', 'Her säher mamam tamdyrda çörek bişirýärdi. Çöregiň ysy bütin howlyny oýarýardy. Goňşular çaý bilen gelýärdiler we hiç kim ýyly bölek almazdan gitmeýärdi.'),
(2, 'The Old Well', 'Our village had an old well. The children believed that an echo lived at its bottom and knew every secret. One day little Azat shouted his wish into the well. The echo repeated it, and from then on Azat knew that a dream said out loud comes closer.'),
(2, 'The Camel and the Wind', 'The wind laughed at the slow camel. The camel walked on across the sands in silence, day after day. When the wind grew tired and fell still, the camel was already standing at a well in a far oasis.'),
(2, 'Grandmother''s Bread', 'Every morning grandmother baked bread in the clay oven. The smell of it woke the whole yard. The neighbours came with tea, and nobody left without a warm piece.');
