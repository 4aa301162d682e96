<?xml version="1.0" encoding="UTF-8"?>
<!-- Shows a settings document (SettingsXml: Terminal with PhysicalComponent and Interface
     elements) as an HTML page of two tables. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8" indent="yes"/>

  <xsl:template match="/Terminal">
    <html>
      <head><title>Terminal settings</title></head>
      <body>
        <h2>Components</h2>
        <table border="1" cellpadding="3" cellspacing="0">
          <tr>
            <th>Component</th><th>Context</th>
            <th>Active software</th><th>Inactive software</th>
            <th>Active firmware</th><th>Inactive firmware</th>
          </tr>
          <xsl:apply-templates select="PhysicalComponent"/>
        </table>
        <xsl:if test="Interface">
          <h2>Interfaces</h2>
          <table border="1" cellpadding="3" cellspacing="0">
            <tr><th>Type</th><th>Address</th><th>Mask</th></tr>
            <xsl:apply-templates select="Interface"/>
          </table>
        </xsl:if>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="PhysicalComponent">
    <tr>
      <td><xsl:value-of select="@description"/></td>
      <td><xsl:value-of select="@context"/></td>
      <td><xsl:value-of select="Software/@active"/></td>
      <td><xsl:value-of select="Software/@inactive"/></td>
      <td><xsl:value-of select="Firmware/@active"/></td>
      <td><xsl:value-of select="Firmware/@inactive"/></td>
    </tr>
  </xsl:template>

  <xsl:template match="Interface">
    <tr>
      <td><xsl:value-of select="@type"/></td>
      <td><xsl:value-of select="@address"/></td>
      <td><xsl:value-of select="@mask"/></td>
    </tr>
  </xsl:template>
</xsl:stylesheet>
