<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns the customer support file into the HTML of Help > Customer Support. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html"/>
	<xsl:template match="/support">
		<html><body><font face="Arial, Helvetica, sans-serif" size="3">
			<p><xsl:value-of select="intro"/></p>
			<xsl:for-each select="contact">
				<p><b><xsl:value-of select="@name"/></b><br/>
				<xsl:for-each select="item"><xsl:value-of select="@label"/>: <xsl:value-of select="."/><br/></xsl:for-each></p>
			</xsl:for-each>
			<p><xsl:value-of select="note"/></p>
		</font></body></html>
	</xsl:template>
</xsl:stylesheet>
